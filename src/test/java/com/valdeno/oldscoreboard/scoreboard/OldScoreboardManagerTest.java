/*
 * Uses a world scoreboard set on the client singleton to check three things: the manager's custom
 * objective follows newly parsed server values, a rebuild is held back until 100 ms have passed,
 * and disable leaves neither its team nor its objective behind.
 */
package com.valdeno.oldscoreboard.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.class_9015;
import net.minecraft.class_9020;

import org.junit.jupiter.api.Test;

class OldScoreboardManagerTest {
    private final ScoreboardDataParser parser = new ScoreboardDataParser();
    private final OldScoreboardManager manager = new OldScoreboardManager(parser);
    private class_269 scoreboard;

    /**
     * Sorts entries by score, highest first, and rebuilds each line as team prefix plus holder
     * name with every § and the character after it removed, so "§a$ 1K" reads "$ 1K".
     */
    private List<String> customLines() {
        return scoreboard.method_1184(manager.getCustomObjective()).stream()
                .sorted(Comparator.comparingInt(class_9011::comp_2128).reversed())
                .map(entry -> class_268.method_1142(scoreboard.method_1164(entry.comp_2127()), entry.method_55387())
                        .getString().replaceAll("§.", ""))
                .toList();
    }

    @Test
    void rebuildsWithChangedServerValuesAtMostEvery100Ms() throws Exception {
        // The world and player go on the client singleton, the place the entry point reads the
        // scoreboard from.
        class_310.method_1551().field_1687 = new class_638();
        class_310.method_1551().field_1724 = new class_746();
        scoreboard = class_310.method_1551().field_1687.method_8428();
        class_266 sidebar = scoreboard.method_1168("server", class_274.field_1468, class_2561.method_43473(),
                class_274.class_275.field_1472, false, class_9020.field_47557);
        scoreboard.method_1158(class_8646.field_45157, sidebar);
        scoreboard.method_1180(class_9015.method_55422("$ 1K"), sidebar).method_55410(1);
        parser.parseScoreboard(scoreboard);
        manager.enable();
        manager.update();

        // A changed value is a new holder name, so "$ 1K" is removed and "$ 2K" is added with the
        // same score.
        scoreboard.method_1155(class_9015.method_55422("$ 1K"), sidebar);
        scoreboard.method_1180(class_9015.method_55422("$ 2K"), sidebar).method_55410(1);
        parser.parseScoreboard(scoreboard);
        manager.update();
        // The new value is parsed but not yet shown: the update right after the first still lists
        // 1K, with shards at 0 because no ★ line exists.
        assertEquals(List.of(" ", "$ Money 1K", "★ Shards: 0"), customLines().subList(0, 3));

        // After 100 ms, the next update rebuilds with 2K.
        Thread.sleep(100);
        manager.update();
        assertEquals("$ Money 2K", customLines().get(1));

        manager.disable();
        assertNull(scoreboard.method_1153("valdeno_sb_0"));
        // This call would throw if valdeno_old_sidebar still existed, so it checks that disable
        // removed the objective.
        scoreboard.method_1168("valdeno_old_sidebar", class_274.field_1468, class_2561.method_43473(),
                class_274.class_275.field_1472, false, class_9020.field_47557);
    }
}
