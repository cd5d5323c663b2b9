// Stand-in for Minecraft 1.20.1's Level: stores blocks and block entities. A server level passes
// what it sets with flag 2 on to its client (see ServerLevel).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public class Level implements BlockGetter {
    /** isClientSide */
    public final boolean f_46443_;
    /** Items dropped by destroyBlock, until the host picks them up. */
    public final List<ItemStack> drops = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }

    /** setBlock: a block entity stays while the block does, and is removed otherwise. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            blockEntity.m_7651_();
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            addBlockEntity(entityBlock.m_142194_(pos, state));
        }
        // Only flag 2 is acted on here; the real setBlock also updates neighbours on flag 1 and
        // honours the other flags.
        if ((flags & 2) != 0) {
            m_7260_(pos, old, state, flags);
        }
        return true;
    }

    public void addBlockEntity(BlockEntity blockEntity) {
        if (blockEntity != null) {
            blockEntity.setLevel(this);
            blockEntities.put(blockEntity.m_58899_(), blockEntity);
        }
    }

    /** destroyBlock */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (drop) {
            drops.addAll(state.m_60734_().m_49635_(state, new LootParams.Builder()));
        }
        // Always leaves air here; the real destroyBlock puts in the block of the fluid left
        // behind, such as water, and plays the break effect.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** sendBlockUpdated: nothing to send from a client level. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }
}
