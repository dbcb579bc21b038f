// Stand-in for Minecraft's class_2561 [Text].
package net.minecraft;

import java.util.Optional;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    class_5250 method_27661();

    default String getString() {
        StringBuilder text = new StringBuilder();
        method_27658((style, piece) -> {
            text.append(piece);
            return Optional.empty();
        }, class_2583.field_24360);
        return text.toString();
    }
}
