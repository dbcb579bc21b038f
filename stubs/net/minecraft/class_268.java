// Stand-in for Minecraft's class_268 [Team]: only a prefix is ever set here.
package net.minecraft;

public class class_268 extends class_270 {
    private class_2561 prefix = class_2561.method_43473();

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public static class_5250 method_1142(class_270 team, class_2561 name) {
        if (team == null) {
            return name.method_27661();
        }
        return class_2561.method_43473().method_10852(((class_268) team).prefix).method_10852(name);
    }
}
