/*
 * Carries a frame's edited settings from a client to the server: the client-side constructor
 * copies the position, the full NBT and the ATTACHED and VISIBLE block properties from the entity.
 * On the server, executeServer checks that a frame exists there and that the player may edit it,
 * clamps the sizes, applies property changes, loads the tag into the entity, rebuilds the dummies
 * if the shape changed and sends the result to the players watching the chunk.
 */
package com.valmerex.opf;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import team.creative.creativecore.common.network.CreativePacket;

public class PacketOPFUpdate extends CreativePacket {
    
    public BlockPos pos;
    public CompoundTag nbt;
    public boolean stitch;
    public boolean visible;
    
    public PacketOPFUpdate() {
        
    }
    
    public PacketOPFUpdate(OPFEntity te) {
        this.pos = te.m_58899_();
        te.m_183515_(nbt = new CompoundTag());
        BlockState state = te.m_58900_();
        this.stitch = state.m_61143_(OPFBlock.ATTACHED);
        this.visible = state.m_61143_(OPFBlock.VISIBLE);
    }
    
    @Override
    public void executeClient(Player player) {}
    
    @Override
    public void executeServer(ServerPlayer player) {
        Level world = player.m_9236_();
        // A position without a frame is ignored.
        if (!(world.m_7702_(this.pos) instanceof OPFEntity te)) {
            return;
        }
        if (!te.mayBeEditedBy(player)) {
            return;
        }
        boolean updateBlocks = false;
        // Sizes from before the load, so that updateBlocks can clear the old layout.
        int oldSizeX = te.sizeX;
        int oldSizeY = te.sizeY;
        // Clamps into 0..MAX_SIZE and writes the result back into the tag, so the entity loads the
        // clamped values: 40 becomes 32 and -3 becomes 0.
        int newSizeX = Math.max(0, Math.min(OPFEntity.MAX_SIZE, nbt.m_128451_("sizeX")));
        int newSizeY = Math.max(0, Math.min(OPFEntity.MAX_SIZE, nbt.m_128451_("sizeY")));
        nbt.m_128405_("sizeX", newSizeX);
        nbt.m_128405_("sizeY", newSizeY);
        // Flag 2 sends the change to clients without neighbour updates. The ATTACHED check below
        // reads the state again, so it builds on this change.
        if (world.m_8055_(pos)
                .m_61143_(OPFBlock.VISIBLE) != this.visible) {
            world.m_7731_(
                    this.pos,
                    world.m_8055_(pos)
                            .m_61124_(OPFBlock.VISIBLE, this.visible),
                    2);
            updateBlocks = true;
        }
        if (world.m_8055_(pos)
                .m_61143_(OPFBlock.ATTACHED) != this.stitch) {
            world.m_7731_(
                    this.pos,
                    world.m_8055_(pos)
                            .m_61124_(OPFBlock.ATTACHED, this.stitch),
                    2);
            updateBlocks = true;
        }
        if (oldSizeX != newSizeX || oldSizeY != newSizeY) {
            updateBlocks = true;
        }
        // Loads every field from the client's tag, including url, speed, floor placement and
        // flips.
        te.m_142466_(this.nbt);
        te.m_6596_();
        if (updateBlocks) {
            te.updateBlocks(oldSizeX, oldSizeY);
            // Tells clients the frame block was updated.
            te.m_58904_()
                    .m_7260_(
                            te.m_58899_(), te.m_58900_(), te.m_58900_(),
                            2);
        }
        // Sent every time, even when no block changed, so clients receive the new url and other
        // settings.
        te.sendToClients();
    }
}
