// Stand-in for Minecraft 1.20.1's chat Component.
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
