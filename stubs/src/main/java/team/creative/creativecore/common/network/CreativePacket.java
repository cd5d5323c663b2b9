// Stand-in for creativecore's CreativePacket: a packet that runs on the side it reaches.
package team.creative.creativecore.common.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public abstract class CreativePacket {
    public abstract void executeClient(Player player);

    public abstract void executeServer(ServerPlayer player);
}
