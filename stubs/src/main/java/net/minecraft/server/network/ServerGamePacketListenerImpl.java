// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: delivers a packet to the client's
// level at once.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ServerGamePacketListenerImpl {
    private final Level client;

    public ServerGamePacketListenerImpl(Level client) {
        this.client = client;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        // Other packets are dropped; only block entity data reaches the client, synchronously.
        if (packet instanceof ClientboundBlockEntityDataPacket data) {
            BlockEntity blockEntity = client.m_7702_(data.getPos());
            if (blockEntity != null) {
                blockEntity.m_142466_(data.getTag());
            }
        }
    }
}
