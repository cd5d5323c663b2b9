// Stand-in for Minecraft 1.20.1's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(ServerLevel level, Level client) {
        super(level);
        // Minecraft assigns the connection at login, not at construction.
        this.f_8906_ = new ServerGamePacketListenerImpl(client);
    }
}
