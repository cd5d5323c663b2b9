// Stand-in for Minecraft 1.20.1's ServerLevel: the integrated server's level. A block update is
// copied to the client's level, and the block entity's update packet goes to the players.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final Level client;

    public ServerLevel(Level client) {
        super(false);
        this.client = client;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Updates the client at once; Minecraft queues the change until the chunk broadcasts.
        client.m_7731_(pos, m_8055_(pos), 0);
        BlockEntity blockEntity = m_7702_(pos);
        Packet<?> packet = blockEntity == null ? null : blockEntity.m_58483_();
        if (packet != null) {
            chunkSource.f_8325_.m_183262_(new ChunkPos(pos), false).forEach(player -> player.f_8906_.m_9829_(packet));
        }
    }
}
