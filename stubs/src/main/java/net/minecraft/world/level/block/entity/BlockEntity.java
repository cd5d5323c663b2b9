// Stand-in for Minecraft 1.20.1's BlockEntity: the data a block keeps at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    /** level */
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public BlockState method_11010() {
        return blockState;
    }

    public Level m_58904_() {
        return f_58857_;
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
    }

    /** save: the tag with this block entity's data */
    public CompoundTag m_6945_(CompoundTag tag) {
        m_183515_(tag);
        return tag;
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
    }

    /** getUpdateTag */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket */
    public Packet<?> m_58483_() {
        return null;
    }

    /** setRemoved: nothing of its own to free */
    public void m_7651_() {
    }

    /** setChanged */
    public void m_6596_() {
    }
}
