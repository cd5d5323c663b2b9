// Stand-in for Minecraft 1.20.1's BlockBehaviour: the overridable block behaviour, with plain
// defaults.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {

    /** propagatesSkylightDown */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // Always false here; the real default is true for a non-full, fluid-free shape.
        return false;
    }

    /** getDrops */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Always empty; the real getDrops rolls the block's loot table.
        return new ArrayList<>();
    }

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** getShape: a full block. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.create(new AABB(0, 0, 0, 1, 1, 1));
    }

    public static class Properties {
        /** copy */
        public static Properties m_60926_(BlockBehaviour block) {
            // A fresh Properties; the real copy takes over the given block's settings.
            return new Properties();
        }

        /** noOcclusion */
        public Properties m_60955_() {
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            return this;
        }
    }
}
