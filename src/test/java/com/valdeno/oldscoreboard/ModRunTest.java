/*
 * Runs the whole client in a child JVM through KnotClient's main, inside the test's temporary
 * folder, and checks the text it prints. Six server sidebar lines go in as program arguments, and
 * a script of commands goes in on standard input; the output is cut into frames at each "frame"
 * line. One test toggles the feature on and off and checks the config file written with defaults.
 * The parameterized test writes a config first and checks which texts appear or vanish.
 */
package com.valdeno.oldscoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Starts the stand-in host as README does, in a folder of its own, and reads back what it draws.
 */
class ModRunTest {
    @TempDir
    Path dir;

    /**
     * config uses ';' for line breaks so that one CSV cell can hold a whole file; null writes
     * nothing and leaves ModConfig to create the file.
     */
    private String[] run(String config, String input) throws Exception {
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/valdeno-oldscoreboard.properties"), config.replace(';', '\n'));
        }
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient"));
        // These are the server lines drawn in the first frame; none of them starts with ☠, which
        // is why a deaths warning and Deaths 0 are expected.
        command.addAll(List.of("$ 15.5K", "★ 120", "🗡 5", "no deaths", "⌚ Playtime: 2h 3m", "EU (45ms)"));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        try (Writer stdin = process.outputWriter(StandardCharsets.UTF_8)) {
            stdin.write(input);
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        // For output "frame\nA\nframe\nB\n", split gives ["", "A\n", "B\n"], so frames[i] is what
        // the i-th frame command drew and frames[0] is what came before it.
        return output.split("frame\n");
    }

    @Test
    void togglesTheOldSidebarInGame() throws Exception {
        String[] frames = run(null, "frame\nkey\ntick 1\nframe\nkey\ntick 1\nframe\n");
        assertTrue(frames[1].startsWith("x=0 \"DonutSMP\"\nx=0 \"$ 15.5K\"\n"), frames[1]);

        // The server sidebar is pushed off screen and popped back before the custom one is drawn.
        String on = frames[2];
        assertTrue(on.startsWith("x=-10000 \"DonutSMP\"\nx=-10000 \"$ 15.5K\"\n"), on);
        // The footer is the last server line still at x=-10000, and the custom title follows it,
        // coloured letter by letter starting at #007CF9.
        assertTrue(on.contains("x=-10000 \"EU (45ms)\"\nx=0 \"D\"#007CF9 \"o\""), on);
        assertTrue(on.contains("x=0 \" \"\nx=0 \"$\"#00FF00 \" \"#FFFFFF \"Money \"#FFFFFF \"15.5K\"#00FF00\n"), on);
        assertTrue(on.contains("\"Kills: \"#FFFFFF \"5\"#FF0000\nx=0 \"☠ \"#FC7703 \"Deaths: \"#FFFFFF \"0\""), on);
        assertTrue(on.contains("\"Playtime: \"#FFFFFF \"2h 3m\"#FFE600\n"), on);
        assertEquals(List.of("chat: Make sure That show deaths is enabled in /settings."),
                on.lines().filter(line -> line.startsWith("chat:")).toList());

        // Toggling off again draws exactly the first frame.
        assertEquals(frames[1], frames[3]);

        Properties written = new Properties();
        written.load(Files.newBufferedReader(dir.resolve("config/valdeno-oldscoreboard.properties")));
        assertEquals("Donut SMP", written.getProperty("title"));
        assertEquals("59:59", written.getProperty("keyallTime"));
    }

    /**
     * Each row holds a config, then texts that must appear, then texts that must not, the last two
     * split on ';'. For example, keyallTime 1:2:3 shows the default 59m 59s, and keyallTime 45
     * shows 45m.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "title=ABC;footer=EU (x);keyallTime=12:30;showTeam=false;showKills=false"
                + " | x=0 \"A\"#007CF9 \"B\"#00A1F9 \"C\"#00C6F9;\"Keyall: \"#FFFFFF \"12m 30s\";x=0 \"EU \"#A0A0A0 \"(\"#A0A0A0 \";ms\"#00A2FF \")\"#A0A0A0"
                + " | \"Team: \";\"Kills: \"",
        "footer=plain;keyallTime=45;showMoney=false;showShards=false | \"Keyall: \"#FFFFFF \"45m\"#;x=0 \"plain\"#A0A0A0 | \"Money \";\"Shards: \"",
        "keyallTime=1:2:3;showDeaths=false;showPlaytime=false;showFooter=false | \"Keyall: \"#FFFFFF \"59m 59s\" | \"Deaths: \";\"Playtime: \";#A0A0A0",
        "showKeyall=false | \"Money \" | \"Keyall: \""
    })
    void configShapesTheSidebar(String config, String shown, String hidden) throws Exception {
        String on = run(config, "key\ntick 1\nframe\n")[1];
        for (String text : shown.split(";")) {
            assertTrue(on.contains(text), text + " in\n" + on);
        }
        for (String text : hidden.split(";")) {
            assertFalse(on.contains(text), text + " in\n" + on);
        }
    }
}
