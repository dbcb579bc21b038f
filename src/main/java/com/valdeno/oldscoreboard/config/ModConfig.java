/*
 * Each setting is a Supplier over a Properties table layered on a defaults table, so a key missing
 * from the file falls back to its default at lookup time. value() fills the defaults table as each
 * field is initialized, and the constructor depends on that when it writes the table out for a new
 * file.
 */
package com.valdeno.oldscoreboard.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Values read once from valdeno-oldscoreboard.properties in Fabric's config folder; a missing key
 * takes its default, and a missing file is written with the defaults.
 */
public class ModConfig {
    public static final ModConfig CONFIG = new ModConfig(
            FabricLoader.getInstance().getConfigDir().resolve("valdeno-oldscoreboard.properties"));

    private final Properties defaults = new Properties();
    /**
     * Through this chain, a file holding only title=ABC still gives footer "Donut SMP(50ms)".
     */
    private final Properties values = new Properties(defaults);

    public final Supplier<String> title = value("title", "Donut SMP");
    // The same footer the parser starts with.
    public final Supplier<String> footer = value("footer", "Donut SMP(50ms)");
    public final Supplier<String> keyallTime = value("keyallTime", "59:59");
    public final Supplier<Boolean> showMoney = flag("showMoney");
    public final Supplier<Boolean> showShards = flag("showShards");
    public final Supplier<Boolean> showKills = flag("showKills");
    public final Supplier<Boolean> showDeaths = flag("showDeaths");
    public final Supplier<Boolean> showKeyall = flag("showKeyall");
    public final Supplier<Boolean> showPlaytime = flag("showPlaytime");
    public final Supplier<Boolean> showTeam = flag("showTeam");
    public final Supplier<Boolean> showFooter = flag("showFooter");

    private ModConfig(Path file) {
        // The field initializers above have set every default by now.
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    values.load(reader);
                }
            } else {
                // Lets a first run with no config folder yet still write the file.
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    // Writing the defaults table puts every registered key, with its default
                    // value, in the new file.
                    defaults.store(writer, "Old Scoreboard");
                }
            }
        } catch (IOException ignored) {
            // The defaults stay in use.
        }
    }

    private Supplier<String> value(String key, String defaultValue) {
        defaults.setProperty(key, defaultValue);
        // The value is read at each get, but values is loaded only in the constructor, so later
        // edits to the file are not seen.
        return () -> values.getProperty(key);
    }

    private Supplier<Boolean> flag(String key) {
        Supplier<String> value = value(key, "true");
        // value.get() is not null here because every flag has a default; after trim, only "true"
        // in any case gives true, so " yes " or "1" reads as false.
        return () -> Boolean.parseBoolean(value.get().trim());
    }
}
