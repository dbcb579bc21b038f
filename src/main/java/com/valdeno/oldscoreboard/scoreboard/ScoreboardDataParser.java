/*
 * Reads the server's sidebar objective into plain strings and pulls money, shards, kills, deaths,
 * playtime and a footer line from them for OldScoreboardManager to show. A value is overwritten
 * only when its pattern matches, so the defaults, or the last value found, stay in place when a
 * line is missing. parseScoreboard also stores the title and lines that getMissingSettingsMessages
 * later checks for expected markers at fixed positions, so it has to run first for those checks to
 * mean anything.
 */
package com.valdeno.oldscoreboard.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_5251;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

public class ScoreboardDataParser {
    /**
     * Defaults shown until a matching line is parsed or a setter replaces them.
     */
    private String money = "0";
    private String shards = "0";
    private String kills = "0";
    private String deaths = "0";
    private String playtime = "0h";
    private String team = "OldScoreBoard";
    private String footer = "Donut SMP(50ms)";
    private String username = "";
    /**
     * Replaced on every parseScoreboard call and read by getMissingSettingsMessages.
     */
    private class_2561 title = class_2561.method_43473();
    private List<String> serverLines = new ArrayList<>();
    
    // Regex patterns for parsing scoreboard lines
    // Handles formats like $ 15.5T, $ 1.2K
    private static final Pattern MONEY_PATTERN = Pattern.compile("\\$[\\s]*([\\d.,]+[KMBT]?)");
    private static final Pattern SHARDS_PATTERN = Pattern.compile("★[\\s]*(\\d+)");
    private static final Pattern KILLS_PATTERN = Pattern.compile("🗡[\\s]*(\\d+)");
    private static final Pattern DEATHS_PATTERN = Pattern.compile("☠[\\s]*(\\d+)");
    // Handles playtime formats like "2h 3m", "5d 12h", "120h", "30m"
    private static final Pattern PLAYTIME_PATTERN = Pattern.compile("(\\d+\\s*[dhms](?:\\s+\\d+\\s*[dhms])*)", Pattern.CASE_INSENSITIVE);
    /**
     * Orders entries by score, highest first, and breaks ties by holder name, ignoring case.
     */
    private static final Comparator<class_9011> SCOREBOARD_ENTRY_COMPARATOR = Comparator
            .comparingInt(class_9011::comp_2128)
            .reversed()
            .thenComparing(class_9011::comp_2127, String.CASE_INSENSITIVE_ORDER);
    
    public void parseScoreboard(class_269 scoreboard) {
        if (scoreboard == null) return;

        class_266 objective = scoreboard.method_1189(class_8646.field_45157);
        if (objective == null) {
            // With no sidebar objective, the title and lines are cleared but the values parsed
            // earlier are kept.
            title = class_2561.method_43473();
            serverLines = new ArrayList<>();
            return;
        }

        title = objective.method_1114();
        serverLines = getScoreboardLines(scoreboard, objective);

        // The sidebar holds no name, so it comes from the client's player.
        if (class_310.method_1551().field_1724 != null) {
            username = class_310.method_1551().field_1724.method_5477().getString();
        }
        
        // Every line is tested against every pattern, so if several lines match the same pattern,
        // the lowest one wins. For example, "$ 15.5T" sets money to "15.5T". Any line containing
        // both '(' and ')' becomes the footer.
        for (String cleanLine : serverLines) {

            // Parse data from the line
            Matcher moneyMatcher = MONEY_PATTERN.matcher(cleanLine);
            if (moneyMatcher.find()) {
                money = moneyMatcher.group(1);
            }

            Matcher shardsMatcher = SHARDS_PATTERN.matcher(cleanLine);
            if (shardsMatcher.find()) {
                shards = shardsMatcher.group(1);
            }

            Matcher killsMatcher = KILLS_PATTERN.matcher(cleanLine);
            if (killsMatcher.find()) {
                kills = killsMatcher.group(1);
            }

            Matcher deathsMatcher = DEATHS_PATTERN.matcher(cleanLine);
            if (deathsMatcher.find()) {
                deaths = deathsMatcher.group(1);
            }

            if (cleanLine.contains("(") && cleanLine.contains(")")) {
                footer = cleanLine;
            }
        }
        
        // Parse playtime from the fifth line when it carries a playtime marker
        if (serverLines.size() >= 5 && hasPlaytimeMarker(serverLines.get(4))) {
            String playtimeLine = serverLines.get(4);
            Matcher playtimeMatcher = PLAYTIME_PATTERN.matcher(playtimeLine);
            if (playtimeMatcher.find()) {
                // Collapses runs of whitespace, so a line such as "⌚ 5d   12h" yields "5d 12h".
                playtime = playtimeMatcher.group(1).trim().replaceAll("\\s+", " ");
            }
        }
    }
    
    /**
     * Reads up to 15 visible sidebar lines, highest score first, with formatting codes stripped.
     */
    private List<String> getScoreboardLines(class_269 scoreboard, class_266 objective) {
        List<String> lines = new ArrayList<>();
        
        try {
            scoreboard.method_1184(objective).stream()
                    .filter(entry -> !entry.method_55385())
                    .sorted(SCOREBOARD_ENTRY_COMPARATOR)
                    .limit(15)
                    .map(entry -> {
                        // The entry's text is combined with its holder's team before formatting
                        // codes are stripped.
                        class_268 team = scoreboard.method_1164(entry.comp_2127());
                        return class_268.method_1142(team, entry.method_55387()).getString();
                    })
                    .map(this::stripFormatting)
                    .forEach(lines::add);
        } catch (Exception ignored) {
        }
        
        return lines;
    }

    public List<String> getMissingSettingsMessages() {
        List<String> messages = new ArrayList<>();
        if (!containsWhiteText(title)) {
            messages.add("make sure your scoreboard is enabled in /settings.");
        }

        validateLine(messages, 0, "$", "Make sure That show money is enabled in /settings.");
        validateLine(messages, 1, "★", "Make sure That show shards is enabled in /settings.");
        validateLine(messages, 2, "🗡", "Make sure That show kills is enabled in /settings.");
        validateLine(messages, 3, "☠", "Make sure That show deaths is enabled in /settings.");
        if (serverLines.size() < 5 || !hasPlaytimeMarker(serverLines.get(4))) {
            messages.add("Make sure That show playtime is enabled in /settings.");
        }

        return messages;
    }

    private void validateLine(List<String> messages, int index, String marker, String message) {
        if (serverLines.size() <= index || !serverLines.get(index).contains(marker)) {
            messages.add(message);
        }
    }

    private boolean containsWhiteText(class_2561 text) {
        // Visits the styled pieces in order and stops at the first non-blank piece that has no
        // color or is exactly 0xFFFFFF. Blank pieces and other colors are skipped, so a title
        // drawn entirely in 0x00FF00 returns false.
        return text.method_27658((style, content) -> {
            if (content.isBlank()) {
                return Optional.empty();
            }

            class_5251 color = style.method_10973();
            if (color != null && color.method_27716() != 0xFFFFFF) {
                return Optional.empty();
            }

            return Optional.of(true);
        }, class_2583.field_24360).orElse(false);
    }

    private boolean hasPlaytimeMarker(String text) {
        // Matches "playtime" in any letter case, or any symbol in PLAYTIME_MARKERS.
        String lowercaseText = text.toLowerCase(Locale.ROOT);
        if (lowercaseText.contains("playtime")) {
            return true;
        }

        for (String marker : PLAYTIME_MARKERS) {
            if (text.contains(marker)) {
                return true;
            }
        }

        return false;
    }

    private static final String[] PLAYTIME_MARKERS = { "⌚" };

    private String stripFormatting(String text) {
        // Removes the section sign with a color or style code in either case, so "§aMoney" becomes
        // "Money".
        return text.replaceAll("(?i)§[0-9a-fk-or]", "");
    }
    
    // Getters
    public String getMoney() {
        return money;
    }
    
    public String getShards() {
        return shards;
    }
    
    public String getKills() {
        return kills;
    }
    
    public String getDeaths() {
        return deaths;
    }
    
    public String getPlaytime() {
        return playtime;
    }
    
    public String getTeam() {
        return team;
    }
    
    public String getFooter() {
        return footer;
    }
    
    public String getUsername() {
        return username;
    }
    
    // Setters
    public void setMoney(String money) {
        // Setters replace a value only until the next parse whose pattern matches it.
        this.money = money;
    }
    
    public void setShards(String shards) {
        this.shards = shards;
    }
    
    public void setKills(String kills) {
        this.kills = kills;
    }
    
    public void setDeaths(String deaths) {
        this.deaths = deaths;
    }
    
    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }
    
    public void setTeam(String team) {
        this.team = team;
    }
    
    public void setFooter(String footer) {
        this.footer = footer;
    }
}
