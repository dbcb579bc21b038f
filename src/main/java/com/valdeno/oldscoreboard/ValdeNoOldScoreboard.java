/*
 * Joins the toggle key and the end-of-tick hook to one shared parser and manager. On each tick
 * with the feature on, the parser reads the client world's scoreboard first, and only then does
 * the manager update. The static enabled flag is the state behind the two static queries at the
 * end: while it is off, the first gives null and the second gives false.
 */
package com.valdeno.oldscoreboard;

import com.valdeno.oldscoreboard.scoreboard.OldScoreboardManager;
import com.valdeno.oldscoreboard.scoreboard.ScoreboardDataParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Client entry point: the O key turns the old-style sidebar on and off; while it is on, every tick
 * reads the server sidebar again and lets the manager rebuild the custom one.
 */
public class ValdeNoOldScoreboard implements ClientModInitializer {
    /**
     * The manager is given this same parser, so the parse calls here and in toggle feed the
     * instance it holds.
     */
    private static final ScoreboardDataParser DATA_PARSER = new ScoreboardDataParser();
    private static final OldScoreboardManager MANAGER = new OldScoreboardManager(DATA_PARSER);
    // Static, since the mixin asks through static calls.
    private static boolean enabled;

    @Override
    public void onInitializeClient() {
        class_304 toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.valdeno-oldscoreboard.toggle", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O,
                "category.valdeno-oldscoreboard"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each call takes one counted press, so two presses in one tick toggle twice and end
            // where they began.
            while (toggleKey.method_1436()) {
                toggle(client);
            }
            // Nothing is parsed or rebuilt while the feature is off or while field_1687 is null.
            if (enabled && client.field_1687 != null) {
                DATA_PARSER.parseScoreboard(client.field_1687.method_8428());
                MANAGER.update();
            }
        });
    }

    private static void toggle(class_310 client) {
        enabled = !enabled;
        if (!enabled) {
            MANAGER.disable();
            return;
        }
        // Parsing before the messages are read makes the chat warnings describe the current
        // sidebar; with no world, the list is the one the parser already held.
        if (client.field_1687 != null) {
            DATA_PARSER.parseScoreboard(client.field_1687.method_8428());
        }
        if (client.field_1724 != null) {
            for (String message : DATA_PARSER.getMissingSettingsMessages()) {
                client.field_1724.method_7353(class_2561.method_43470(message), false);
            }
        }
        MANAGER.enable();
    }

    public static class_266 getCustomScoreboardObjective() {
        return enabled ? MANAGER.getCustomObjective() : null;
    }

    /**
     * True only while the feature is on and for an objective other than the manager's own, so the
     * custom sidebar itself is never pushed aside.
     */
    public static boolean shouldMoveVanillaScoreboardOffscreen(class_266 objective) {
        return enabled && !MANAGER.isCustomObjective(objective);
    }
}
