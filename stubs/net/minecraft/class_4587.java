// Stand-in for Minecraft's class_4587 [MatrixStack]: keeps only the x offset of each entry.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<Double> offsets = new ArrayDeque<>();

    public class_4587() {
        offsets.push(0.0);
    }

    public void method_22903() {
        offsets.push(offsets.peek());
    }

    public void method_22904(double x, double y, double z) {
        offsets.push(offsets.pop() + x);
    }

    public void method_22909() {
        offsets.pop();
    }

    double x() {
        return offsets.getFirst();
    }
}
