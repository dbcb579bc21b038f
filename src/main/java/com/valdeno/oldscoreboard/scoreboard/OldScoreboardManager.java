/*
 * Builds a client-side sidebar objective from ScoreboardDataParser values and the config toggles,
 * with each line's text held in its own team's prefix. enable() records the server's sidebar
 * objective, turns the configured keyall time into a countdown, seeds a wandering ping number and
 * builds the sidebar. update() rebuilds it at most once per 100 ms, and disable() removes the
 * teams and the objective. Each rebuild first deletes the previous objective and every team listed
 * in teamNames. It then creates a fresh objective with one score holder per line, giving earlier
 * lines higher scores.
 */
package com.valdeno.oldscoreboard.scoreboard;

import com.valdeno.oldscoreboard.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_8646;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.class_9020;

public class OldScoreboardManager {
    /**
     * The same name is used on every rebuild, and the previous objective is always removed before
     * a new one is added.
     */
    private static final String OBJECTIVE_NAME = "valdeno_old_sidebar";
    private final ScoreboardDataParser dataParser;
    private class_266 customObjective;
    private class_266 originalObjective;
    /**
     * Teams created by the last rebuild, kept so cleanupTeams can remove exactly those.
     */
    private final List<String> teamNames = new ArrayList<>();
    /**
     * The keyall countdown counts down from keyallTotalSeconds, measured from the wall-clock time
     * stored here in enable().
     */
    private long keyallStartTime;
    private long keyallTotalSeconds;
    /**
     * State for the ping number shown in the footer: the last time it changed, its current value
     * and the direction it is drifting (+1 or -1).
     */
    private long lastMsUpdate;
    private int displayMs;
    private int msChangeDirection = 1;
    /**
     * Starts at 0, so the first update() call rebuilds at once.
     */
    private long lastScoreboardTick;
    
    public OldScoreboardManager(ScoreboardDataParser dataParser) {
        this.dataParser = dataParser;
    }
    
    public void enable() {
        // Needs both a world and a player, because the scoreboard comes from the world.
        if (class_310.method_1551().field_1687 == null || class_310.method_1551().field_1724 == null) return;
        
        class_269 scoreboard = class_310.method_1551().field_1687.method_8428();
        originalObjective = scoreboard.method_1189(class_8646.field_45157);
        
        String keyallStr = ModConfig.CONFIG.keyallTime.get();
        // "MM:SS" gives minutes and seconds, and a single number is read as whole minutes. For
        // example, "12:30" gives 750 s and "5" gives 300 s. Any parse failure, such as "1:2:3" or
        // "abc", falls back to 59:59, which is 3599 s.
        String[] parts = keyallStr.split(":");
        int minutes = 59, seconds = 59;
        try {
            if (parts.length == 2) {
                minutes = Integer.parseInt(parts[0].trim());
                seconds = Integer.parseInt(parts[1].trim());
            } else {
                minutes = Integer.parseInt(keyallStr.trim());
                seconds = 0;
            }
        } catch (NumberFormatException ignored) {
            minutes = 59;
            seconds = 59;
        }
        // Multiplying by 60L does the arithmetic in long, so the product cannot overflow int.
        keyallTotalSeconds = minutes * 60L + seconds;
        keyallStartTime = System.currentTimeMillis();
        lastMsUpdate = System.currentTimeMillis();
        // The ping starts between 50 and 99 and drifts in a randomly chosen direction.
        displayMs = 50 + (int) (Math.random() * 50);
        msChangeDirection = (Math.random() < 0.5) ? 1 : -1;
        
        rebuildScoreboard();
    }
    
    public void disable() {
        if (class_310.method_1551().field_1687 == null) return;
        try {
            class_269 scoreboard = class_310.method_1551().field_1687.method_8428();
            // Teams are removed before the objective. A failure anywhere is swallowed, so
            // disable() never throws.
            cleanupTeams(scoreboard);
            if (customObjective != null) {
                scoreboard.method_1194(customObjective);
                customObjective = null;
            }
            originalObjective = null;
        } catch (Throwable ignored) {}
    }
    
    public void update() {
        long now = System.currentTimeMillis();
        // Throttles rebuilds so that, however often update() runs, the sidebar is rebuilt at most
        // once every 100 ms.
        if (now - lastScoreboardTick >= 100) {
            rebuildScoreboard();
            lastScoreboardTick = now;
        }
    }

    public boolean isCustomObjective(class_266 objective) {
        // Compares references, so a null argument is never reported as the custom objective.
        return customObjective != null && customObjective == objective;
    }

    public class_266 getCustomObjective() {
        return customObjective;
    }

    private void cleanupTeams(class_269 scoreboard) {
        for (String name : teamNames) {
            // Each team is removed inside its own try, so one failure does not skip the rest, and
            // the list is cleared in every case.
            try {
                class_268 team = scoreboard.method_1153(name);
                if (team != null) {
                    scoreboard.method_1191(team);
                }
            } catch (Throwable ignored) {}
        }
        teamNames.clear();
    }

    private void rebuildScoreboard() {
        if (class_310.method_1551().field_1687 == null || 
            class_310.method_1551().field_1724 == null) return;

        class_269 scoreboard = class_310.method_1551().field_1687.method_8428();
        
        // Clean up old teams first
        cleanupTeams(scoreboard);
        
        // Remove old objective
        if (customObjective != null) {
            scoreboard.method_1194(customObjective);
        }
        
        // Create title with gradient and bold
        class_5250 boldTitle = gradientTitle(ModConfig.CONFIG.title.get()).method_27661()
            .method_10862(class_2583.field_24360.method_10982(true));
        
        // Create new objective
        customObjective = scoreboard.method_1168(
            OBJECTIVE_NAME,
            class_274.field_1468,
            boldTitle,
            class_274.class_275.field_1472,
            false,
            class_9020.field_47557
        );

        // One team and one score holder are created per entry, and each team name carries the line
        // index.
        List<class_5250> entries = generateEntriesText();
        for (int i = 0; i < entries.size(); i++) {
            String teamName = "valdeno_sb_" + i;
            teamNames.add(teamName);

            // Create team for this line
            class_268 team = scoreboard.method_1153(teamName);
            // Removes a team of the same name that is still present even though it was not listed
            // in teamNames, so that creating the new team below does not meet an existing name.
            if (team != null) scoreboard.method_1191(team);
            
            team = scoreboard.method_1171(teamName);
            // The line's styled text is set on the team rather than on the holder.
            team.method_1138(entries.get(i));

            // Every line needs a distinct holder, so the name is a section sign followed by the
            // index in hex: "§0" to "§f" for the first 16 lines.
            String holderName = "§" + Integer.toHexString(i);
            class_9015 holder = class_9015.method_55422(holderName);

            scoreboard.method_1155(holder, customObjective);
            class_9014 score = scoreboard.method_1180(holder, customObjective);
            score.method_55410(entries.size() - i);
            // Adding the holder to the line's team makes the team's prefix text appear with that
            // holder.
            scoreboard.method_1172(holderName, team);
        }
    }

    /**
     * Produces 2 to 10 lines: a blank line first, one line for each enabled stat, a blank line,
     * then the footer if it is enabled.
     */
    private List<class_5250> generateEntriesText() {
        List<class_5250> entries = new ArrayList<>();
        entries.add(class_2561.method_43470(" "));
        
        // Money
        if (ModConfig.CONFIG.showMoney.get()) {
            // Only the "$" is bold green. The following space, the label and the amount are
            // explicitly set to non-bold.
            class_5250 moneyLine = class_2561.method_43470("$")
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0x00FF00)).method_10982(true))
                .method_10852(class_2561.method_43470(" ")
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFFFFFF)).method_10982(false)))
                .method_10852(class_2561.method_43470("Money ")
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFFFFFF)).method_10982(false)))
                .method_10852(class_2561.method_43470(dataParser.getMoney())
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0x00FF00)).method_10982(false)));
            entries.add(moneyLine);
        }
        
        // Shards
        if (ModConfig.CONFIG.showShards.get()) {
            entries.add(colored("★ ", 0xA503FC)
                .method_10852(colored("Shards: ", 0xFFFFFF))
                .method_10852(colored(dataParser.getShards(), 0xA503FC)));
        }
        
        // Kills
        if (ModConfig.CONFIG.showKills.get()) {
            entries.add(colored("🗡 ", 0xFF0000)
                .method_10852(colored("Kills: ", 0xFFFFFF))
                .method_10852(colored(dataParser.getKills(), 0xFF0000)));
        }
        
        // Deaths
        if (ModConfig.CONFIG.showDeaths.get()) {
            entries.add(colored("☠ ", 0xFC7703)
                .method_10852(colored("Deaths: ", 0xFFFFFF))
                .method_10852(colored(dataParser.getDeaths(), 0xFC7703)));
        }
        
        // Keyall
        if (ModConfig.CONFIG.showKeyall.get()) {
            entries.add(colored("⌛ ", 0x00A2FF)
                .method_10852(colored("Keyall: ", 0xFFFFFF))
                .method_10852(colored(getKeyallTimer(), 0x00A2FF)));
        }
        
        // Playtime
        if (ModConfig.CONFIG.showPlaytime.get()) {
            entries.add(colored("⌚ ", 0xFFE600)
                .method_10852(colored("Playtime: ", 0xFFFFFF))
                .method_10852(colored(dataParser.getPlaytime(), 0xFFE600)));
        }
        
        // Team
        if (ModConfig.CONFIG.showTeam.get()) {
            entries.add(colored("🪓 ", 0x00A2FF)
                .method_10852(colored("Team: ", 0xFFFFFF))
                .method_10852(colored(dataParser.getTeam(), 0x00A2FF)));
        }
        
        entries.add(class_2561.method_43470(" "));
        if (ModConfig.CONFIG.showFooter.get()) {
            entries.add(footerText());
        }
        
        return entries;
    }
    
    private String getKeyallTimer() {
        // For example, a total of 750 s with 125 s elapsed leaves 625 s, shown as "10m 25s". Whole
        // minutes show as "10m". The value is clamped at 0 once time runs out, giving "0m", and it
        // never restarts.
        long elapsed = System.currentTimeMillis() - keyallStartTime;
        long elapsedSeconds = elapsed / 1000;
        long remaining = Math.max(0, keyallTotalSeconds - elapsedSeconds);
        long mins = remaining / 60;
        long secs = remaining % 60;
        return secs == 0 ? mins + "m" : mins + "m " + secs + "s";
    }

    private class_5250 footerText() {
        String raw = getFooterWithMs();
        int start = raw.indexOf('(');
        int end = raw.indexOf(')');
        // Splits "Region(73ms)" into a gray "Region ", a gray "(", a blue "73ms" and a gray ")".
        // Without a '(' followed later by a ')', the whole text is shown in gray.
        if (start >= 0 && end >= 0 && end > start) {
            String region = raw.substring(0, start).trim();
            String ping = raw.substring(start + 1, end).trim();
            return colored(region + " ", 0xA0A0A0)
                .method_10852(colored("(", 0xA0A0A0))
                .method_10852(colored(ping, 0x00A2FF))
                .method_10852(colored(")", 0xA0A0A0));
        }
        return colored(raw, 0xA0A0A0);
    }

    private String getFooterWithMs() {
        long now = System.currentTimeMillis();
        // The threshold is drawn anew on every call, between 2000 and 4000 ms. Once it passes, the
        // ping moves 1 to 5 in the current direction.
        if (now - lastMsUpdate > 2000 + (long) (Math.random() * 2000)) {
            int change = 1 + (int) (Math.random() * 5);
            displayMs += msChangeDirection * change;
            // Values are held in the range 20 to 150, and reaching either end turns the drift back
            // inward.
            if (displayMs < 20) {
                displayMs = 20;
                msChangeDirection = 1;
            }
            if (displayMs > 150) {
                displayMs = 150;
                msChangeDirection = -1;
            }
            // A 10% chance of flipping direction keeps the drift from running straight between the
            // two bounds.
            if (Math.random() < 0.1) msChangeDirection = -msChangeDirection;
            lastMsUpdate = now;
        }
        // The text before the parenthesis comes from the configured footer, not from the parser's
        // footer. Its parenthesized part is replaced, so "Donut SMP(50ms)" becomes, for example,
        // "Donut SMP(63ms)".
        String raw = ModConfig.CONFIG.footer.get();
        int start = raw.indexOf('(');
        int end = raw.indexOf(')');
        if (start >= 0 && end >= 0 && end > start) {
            return raw.substring(0, start).trim() + "(" + displayMs + "ms)";
        }
        return raw;
    }

    private static class_5250 colored(String text, int rgb) {
        return class_2561.method_43470(text).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(rgb)));
    }

    private static class_5250 gradientTitle(String text) {
        return gradient(text, 0x007CF9, 0x00C6F9);
    }

    private static class_5250 gradient(String text, int startColor, int endColor) {
        // Each channel is interpolated linearly by character position. In the title gradient,
        // green goes from 124 to 198, so the middle character of a 3-character title gets
        // round(124 + 74 × 0.5) = 161. A single character takes t = 0, and empty text yields an
        // empty component.
        int sR = (startColor >> 16) & 0xff, sG = (startColor >> 8) & 0xff, sB = startColor & 0xff;
        int eR = (endColor >> 16) & 0xff, eG = (endColor >> 8) & 0xff, eB = endColor & 0xff;
        class_5250 result = class_2561.method_43473();
        int len = Math.max(1, text.length());
        for (int i = 0; i < text.length(); i++) {
            // A single character takes the start color
            float t = len > 1 ? (float) i / (len - 1) : 0.0f;
            int r = Math.round(sR + (eR - sR) * t);
            int g = Math.round(sG + (eG - sG) * t);
            int b = Math.round(sB + (eB - sB) * t);
            result.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i)))
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717((r << 16) | (g << 8) | b))));
        }
        return result;
    }
}
