// Stand-in for Minecraft's class_9011 [ScoreboardEntry]; comp_2127 is the owner, comp_2128 the value.
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128, class_2561 display, class_9022 numberFormat) {
    public boolean method_55385() {
        return comp_2127.startsWith("#");
    }

    public class_2561 method_55387() {
        return display != null ? display : class_2561.method_43470(comp_2127);
    }
}
