// Stand-in for Minecraft's class_304 [KeyBinding]: counts the presses the host's keyboard sends.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, class_304> BY_CODE = new HashMap<>();
    private int timesPressed;

    /**
     * Only the code is used; Minecraft's KeyBinding also keeps the name, type and category.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        BY_CODE.put(code, this);
    }

    public static void onKeyPressed(int code) {
        class_304 binding = BY_CODE.get(code);
        if (binding != null) {
            binding.timesPressed++;
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
