// Stand-in for Minecraft's class_329 [InGameHud]: draws the sidebar, the mod's mixin target.
package net.minecraft;

import java.util.Comparator;

public class class_329 {
    public void method_55803(class_332 context, class_9779 tickCounter) {
        class_266 objective = class_310.method_1551().field_1687.method_8428().method_1189(class_8646.field_45157);
        if (objective != null) {
            method_1757(context, objective);
        }
    }

    private void method_1757(class_332 context, class_266 objective) {
        class_269 scoreboard = class_310.method_1551().field_1687.method_8428();
        context.drawText(objective.method_1114(), 0);
        // Unlike the game, there is no fifteen-line cap and no score column, and each entry is
        // drawn at x 0.
        scoreboard.method_1184(objective).stream()
                .filter(entry -> !entry.method_55385())
                .sorted(Comparator.comparingInt(class_9011::comp_2128).reversed())
                .forEach(entry -> context.drawText(class_268.method_1142(
                        scoreboard.method_1164(entry.comp_2127()), entry.method_55387()), 0));
    }
}
