// Stand-in for Minecraft's class_269 [Scoreboard]: objectives, display slots, teams and scores.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<class_266, Map<String, Integer>> scores = new HashMap<>();
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> holderTeams = new HashMap<>();

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        slots.put(slot, objective);
    }

    /**
     * The criterion, render type, auto-update flag and number format are ignored here; Minecraft
     * keeps them on the objective.
     */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName,
            class_274.class_275 renderType, boolean displayAutoUpdate, class_9022 numberFormat) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists");
        }
        class_266 objective = new class_266(displayName);
        objectives.put(name, objective);
        scores.put(objective, new LinkedHashMap<>());
        return objective;
    }

    public void method_1194(class_266 objective) {
        objectives.values().remove(objective);
        slots.values().remove(objective);
        scores.remove(objective);
    }

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists");
        }
        class_268 team = new class_268();
        teams.put(name, team);
        return team;
    }

    public void method_1191(class_268 team) {
        teams.values().remove(team);
        holderTeams.values().removeIf(team::equals);
    }

    public boolean method_1172(String holder, class_268 team) {
        // A holder belongs to one team at a time.
        holderTeams.put(holder, team);
        return true;
    }

    public class_268 method_1164(String holder) {
        return holderTeams.get(holder);
    }

    /**
     * The returned access can only set a value here; Minecraft's score access also reads,
     * increments and locks the score.
     */
    public class_9014 method_1180(class_9015 holder, class_266 objective) {
        Map<String, Integer> objectiveScores = scores.get(objective);
        objectiveScores.putIfAbsent(holder.method_5820(), 0);
        return score -> objectiveScores.put(holder.method_5820(), score);
    }

    public void method_1155(class_9015 holder, class_266 objective) {
        scores.get(objective).remove(holder.method_5820());
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        List<class_9011> entries = new ArrayList<>();
        scores.get(objective).forEach((holder, score) -> entries.add(new class_9011(holder, score)));
        return entries;
    }
}
