// Stand-in for Minecraft 1.20.1's LocalPlayer: chat it receives is printed.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
