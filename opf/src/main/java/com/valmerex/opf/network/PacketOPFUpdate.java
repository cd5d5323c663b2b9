/*
 * Carries an OPF block entity's saved tag and its ATTACHED and VISIBLE block-state flags from
 * client to server and applies them there. The client builds it from an entity. The server checks
 * the position, the entity type and edit permission, then syncs both flags and loads the tag into
 * the entity. It recomputes the blocks only when a flag or the size changed.
 */
package com.valmerex.opf.network;

import com.valmerex.opf.OPFBlock;
import com.valmerex.opf.OPFMod;
import com.valmerex.opf.OPFEntity;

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
        pos = te.m_58899_();
        nbt = te.m_6945_(new CompoundTag());
        BlockState state = te.m_58904_().m_8055_(te.m_58899_());
        stitch = state.m_61143_(OPFBlock.ATTACHED);
        visible = state.m_61143_(OPFBlock.VISIBLE);
    }

    @Override
    public void executeClient(Player player) {
        OPFMod.LOGGER.warn("Received PacketOPFUpdate on client side!");
    }

    @Override
    public void executeServer(ServerPlayer player) {
        Level world = player.f_19853_;
        if (pos == null || nbt == null) {
            OPFMod.LOGGER.warn("PacketOPFUpdate: TE not found");
            return;
        }
        if (!(world.m_7702_(pos) instanceof OPFEntity te)) {
            OPFMod.LOGGER.warn("PacketOPFUpdate: TE not found");
            return;
        }
        if (!te.mayBeEditedBy(player)) {
            return;
        }
        boolean updateBlocks = false;
        // The old sizes are captured before the tag is loaded below, then passed to updateBlocks.
        // A missing sizeX or sizeY key reads as 0.
        int oldSizeX = te.sizeX;
        int oldSizeY = te.sizeY;
        int newSizeX = nbt.m_128451_("sizeX");
        int newSizeY = nbt.m_128451_("sizeY");
        if (world.m_8055_(pos).m_61143_(OPFBlock.VISIBLE) != visible) {
            // Flag 2 sends the change to clients. The state is re-read before each change, so
            // setting ATTACHED keeps the VISIBLE value just written.
            world.m_7731_(pos, world.m_8055_(pos).m_61124_(OPFBlock.VISIBLE, visible), 2);
            updateBlocks = true;
        }
        if (world.m_8055_(pos).m_61143_(OPFBlock.ATTACHED) != stitch) {
            world.m_7731_(pos, world.m_8055_(pos).m_61124_(OPFBlock.ATTACHED, stitch), 2);
            updateBlocks = true;
        }
        if (oldSizeX != newSizeX || oldSizeY != newSizeY) {
            updateBlocks = true;
        }
        te.m_142466_(nbt);
        te.m_6596_();
        if (updateBlocks) {
            te.updateBlocks(oldSizeX, oldSizeY);
        }
    }
}
