// Stand-in for Minecraft's class_332 [DrawContext]: prints each text drawn instead of rendering it.
package net.minecraft;

import java.util.Optional;

public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    // One line a text: its x with the matrix offset, then each piece and its colour; § pairs are
    // formatting, as the game's text renderer reads them.
    void drawText(class_2561 text, int x) {
        StringBuilder line = new StringBuilder("x=" + (int) (x + matrices.x()));
        text.method_27658((style, piece) -> {
            piece = piece.replaceAll("§.", "");
            if (!piece.isEmpty()) {
                line.append(" \"").append(piece).append('"');
                if (style.method_10973() != null) {
                    line.append(String.format("#%06X", style.method_10973().method_27716()));
                }
            }
            return Optional.empty();
        }, class_2583.field_24360);
        System.out.println(line);
    }
}
