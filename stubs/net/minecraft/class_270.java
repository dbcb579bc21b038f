// Stand-in for Minecraft's class_270 [AbstractTeam].
package net.minecraft;

public abstract class class_270 {
}
