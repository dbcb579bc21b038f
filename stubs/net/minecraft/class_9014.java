// Stand-in for Minecraft's class_9014 [ScoreAccess].
package net.minecraft;

public interface class_9014 {
    void method_55410(int score);
}
