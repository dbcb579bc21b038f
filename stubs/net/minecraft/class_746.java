// Stand-in for Minecraft's class_746 [ClientPlayerEntity]: its name, and the chat messages it receives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final List<String> chat = new ArrayList<>();

    // getName; the host's player is always Player.
    public class_2561 method_5477() {
        return class_2561.method_43470("Player");
    }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
    }
}
