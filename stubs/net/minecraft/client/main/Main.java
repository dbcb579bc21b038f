// Stand-in for Minecraft's client main: a client in a world whose server shows the arguments as
// its sidebar, top line first, driven by commands read from standard input (see README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8646;
import net.minecraft.class_9015;
import net.minecraft.class_9020;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public class Main {
    /**
     * Unlike the game's main, which reads its arguments as launch options, this makes each
     * argument one sidebar line and lets standard input drive key presses, ticks, line edits and
     * frames.
     */
    public static void main(String[] args) throws Exception {
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 sidebar = scoreboard.method_1168("sidebar", class_274.field_1468, class_2561.method_43470("DonutSMP"),
                class_274.class_275.field_1472, false, class_9020.field_47557);
        scoreboard.method_1158(class_8646.field_45157, sidebar);
        // Each line is held by its own text and scored so that the first line is on top.
        String[] lines = args.clone();
        for (int i = 0; i < lines.length; i++) {
            scoreboard.method_1180(class_9015.method_55422(lines[i]), sidebar).method_55410(lines.length - i);
        }

        class_329 hud = new class_329();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] command = line.trim().split(" ", 3);
            switch (command[0]) {
                case "key" -> class_304.onKeyPressed(GLFW.GLFW_KEY_O);
                case "tick" -> {
                    for (int i = Integer.parseInt(command[1]); i > 0; i--) {
                        // Each tick waits 50 ms, the game's twenty-a-second rate, but no world or
                        // player update runs, only the end-tick event.
                        Thread.sleep(50);
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                }
                case "set" -> {
                    int n = Integer.parseInt(command[1]) - 1;
                    scoreboard.method_1155(class_9015.method_55422(lines[n]), sidebar);
                    lines[n] = command[2];
                    scoreboard.method_1180(class_9015.method_55422(lines[n]), sidebar).method_55410(lines.length - n);
                }
                case "frame" -> {
                    System.out.println("frame");
                    hud.method_55803(new class_332(), new class_9779());
                    client.field_1724.chat.forEach(message -> System.out.println("chat: " + message));
                    client.field_1724.chat.clear();
                }
            }
        }
    }
}
