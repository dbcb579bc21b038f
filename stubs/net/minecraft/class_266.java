// Stand-in for Minecraft's class_266 [ScoreboardObjective].
package net.minecraft;

public class class_266 {
    private final class_2561 displayName;

    /**
     * Only the display name is kept; Minecraft's objective also holds its name and criterion.
     */
    class_266(class_2561 displayName) {
        this.displayName = displayName;
    }

    public class_2561 method_1114() {
        return displayName;
    }
}
