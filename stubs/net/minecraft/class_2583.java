// Stand-in for Minecraft's class_2583 [Style]: a colour and a bold flag, either unset.
package net.minecraft;

/**
 * Italic, underline, click, hover and font data of Minecraft's Style are absent here.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    private final class_5251 color;
    private final Boolean bold;

    private class_2583(class_5251 color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold);
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold);
    }

    public class_5251 method_10973() {
        return color;
    }

    class_2583 under(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }
}
