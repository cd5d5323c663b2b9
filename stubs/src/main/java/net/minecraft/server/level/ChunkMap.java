// Stand-in for Minecraft 1.20.1's ChunkMap: every chunk is seen by every player.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    public final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayers */
    public List<ServerPlayer> m_183262_(ChunkPos pos, boolean boundaryOnly) {
        // Both arguments are ignored.
        return players;
    }
}
