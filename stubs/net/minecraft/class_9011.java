// Stand-in for Minecraft's class_9011 [ScoreboardEntry]: an owner (comp_2127) and its value (comp_2128).
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128) {
    public boolean method_55385() {
        return comp_2127.startsWith("#");
    }

    public class_2561 method_55387() {
        return class_2561.method_43470(comp_2127);
    }
}
