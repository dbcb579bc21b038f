/*
 * Checks the parser on sidebars built in a private scoreboard: which line wins for each value, how
 * team prefixes and § codes are dropped, where playtime may come from, and which missing-settings
 * messages appear for given lines and titles.
 */
package com.valdeno.oldscoreboard.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_746;
import net.minecraft.class_8646;
import net.minecraft.class_9015;
import net.minecraft.class_9020;

import org.junit.jupiter.api.Test;

class ScoreboardDataParserTest {
    private final class_269 scoreboard = new class_269();
    private final ScoreboardDataParser parser = new ScoreboardDataParser();
    /**
     * Gives each objective a new name, since method_1168 throws on a name already taken.
     */
    private int sidebars;

    /**
     * Each call puts a new objective in the sidebar slot, replacing the last one, and scores lines
     * from lines.length down to 1; three lines score 3, 2, 1, so the first argument is the top
     * line.
     */
    private class_266 parse(class_2561 title, String... lines) {
        class_266 sidebar = scoreboard.method_1168("sidebar" + sidebars++, class_274.field_1468, title,
                class_274.class_275.field_1472, false, class_9020.field_47557);
        scoreboard.method_1158(class_8646.field_45157, sidebar);
        for (int i = 0; i < lines.length; i++) {
            scoreboard.method_1180(class_9015.method_55422(lines[i]), sidebar).method_55410(lines.length - i);
        }
        parser.parseScoreboard(scoreboard);
        return sidebar;
    }

    private static class_5250 red(String text) {
        return class_2561.method_43470(text).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF0000)));
    }

    @Test
    void lastMatchingLineWinsAfterTeamPrefixesAndFormattingCodes() {
        class_310.method_1551().field_1724 = new class_746();
        // The prefix's trailing § joins the holder's "a" into a code only once decorated.
        scoreboard.method_1172("a$ 1.2K", scoreboard.method_1171("t"));
        scoreboard.method_1153("t").method_1138(class_2561.method_43470("§"));
        // Read top to bottom, the first line decorates to "§a$ 1.2K" and reads "$ 1.2K", but "$
        // 3,5§lM" comes later and wins as "3,5M" once §l is dropped. "#$ 9" is not taken as money,
        // "★ 7 (a)" gives shards 7, and a single line gives both deaths 4 and kills 2.
        parse(class_2561.method_43470("Title"), "a$ 1.2K", "★ 7 (a)", "$ 3,5§lM", "#$ 9", "☠ 4 🗡 2", "x (y)");
        assertEquals(List.of("3,5M", "7", "2", "4", "x (y)"),
                List.of(parser.getMoney(), parser.getShards(), parser.getKills(), parser.getDeaths(), parser.getFooter()));
        assertEquals("Player", parser.getUsername());
    }

    @Test
    void playtimeComesOnlyFromAMarkedFifthLine() {
        // The playtime word on the top line does not count, and "5h" on the fifth line has no
        // mark, so the default "0h" stays.
        parse(class_2561.method_43470("Title"), "Playtime 9h", "b", "c", "d", "5h");
        assertEquals("0h", parser.getPlaytime());
        // With ⌚ on the fifth line, the double space collapses: "5d  12h 3m" gives "5d 12h 3m".
        parse(class_2561.method_43470("Title"), "a", "b", "c", "d", "⌚ 5d  12h 3m");
        assertEquals("5d 12h 3m", parser.getPlaytime());
    }

    @Test
    void missingSettingsFollowTheLinesAndTheTitle() {
        parse(class_2561.method_43473().method_10852(red("Donut")).method_10852(class_2561.method_43470(" SMP")), "$ 1", "★ 2", "🗡 3", "☠ 4", "playtime 1h");
        assertEquals(List.of(), parser.getMissingSettingsMessages());

        // The money and shards lines are present but swapped, and both still count as missing. The
        // title "Donut " fails its check, and with no fifth line playtime is missing. Kills and
        // deaths on lines three and four pass.
        parse(red("Donut").method_10852(class_2561.method_43470(" ")), "★ 2", "$ 1", "🗡 3", "☠ 4");
        assertEquals(List.of("make sure your scoreboard is enabled in /settings.",
                "Make sure That show money is enabled in /settings.",
                "Make sure That show shards is enabled in /settings.",
                "Make sure That show playtime is enabled in /settings."), parser.getMissingSettingsMessages());

        // With no sidebar every check fails, but the values read before are kept.
        scoreboard.method_1194(scoreboard.method_1189(class_8646.field_45157));
        parser.parseScoreboard(scoreboard);
        // Six messages: the scoreboard check plus money, shards, kills, deaths and playtime.
        assertEquals(6, parser.getMissingSettingsMessages().size());
        assertEquals("1", parser.getMoney());
    }
}
