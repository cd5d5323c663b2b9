/*
 * Defines one block class used in three roles chosen by the dummy and floor flags: a main block
 * that owns an OPFEntity, and wall or floor dummy blocks that own no entity. Dummy blocks find the
 * main block's entity by scanning the world in findMainTE. The break, interaction and command
 * paths resolve that main entity first, so acting on any block of a panel acts on the whole panel.
 * The VoxelShape method sizes the main block from its entity's bounding box and gives each dummy a
 * thin slab. Only the main block produces a drop.
 */
package com.valmerex.opf;

import com.valmerex.opf.client.gui.GuiOPF;
import com.valmerex.opf.init.OPFBlocks;
import com.valmerex.opf.init.OPFItems;
import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

import team.creative.creativecore.common.util.math.box.AlignedBox;

public class OPFBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty ATTACHED = BlockStateProperties.f_61386_;
    /**
     * VISIBLE starts true in the default state and is cleared only in m_6402_, when the placer
     * satisfies m_6144_.
     */
    public static final BooleanProperty VISIBLE = BooleanProperty.m_61465_("visible");
    /**
     * Dummy blocks create no block entity and drop nothing, so they rely on findMainTE to reach
     * the main block.
     */
    private final boolean dummy;
    /**
     * Selects both the floor search path in findMainTE and the horizontal slab shape for blocks
     * without an OPFEntity.
     */
    private final boolean floor;

    public OPFBlock(boolean dummy, Boolean floor) {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50011_).m_60955_().m_60910_());
        // The default state is FACING EAST, ATTACHED false and VISIBLE true; m_5573_ builds on
        // m_49966_() and overrides only FACING.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.EAST).m_61124_(ATTACHED, false).m_61124_(VISIBLE, true));
        this.dummy = dummy;
        this.floor = floor;
    }

    @Override
    public boolean m_7420_(@NotNull BlockState state, @NotNull BlockGetter reader, @NotNull BlockPos pos) {
        return true;
    }

    @Override
    public void m_6402_(@NotNull Level world, @NotNull BlockPos pos, @NotNull BlockState state, LivingEntity placer, @NotNull ItemStack stack) {
        // Only the main block has an entity to update, so dummy blocks skip this step.
        if (!dummy) {
            OPFEntity te = (OPFEntity) world.m_7702_(pos);
            if (te != null) {
                // The state is reread through m_8055_ so that the FACING and ATTACHED values
                // already placed are kept; only VISIBLE changes, written with flag 2.
                if (placer != null && placer.m_6144_()) {
                    te.onFloor = true;
                    world.m_7731_(pos, world.m_8055_(pos).m_61124_(VISIBLE, false), 2);
                }
                // updateBlocks runs in both cases, and runs after onFloor is set, so it already
                // sees the chosen layout.
                te.updateBlocks();
            }
        }
    }

    // Returns the block entity of the main OPF block that this (possibly dummy) block belongs to.
    public OPFEntity findMainTE(Level world, BlockPos pos) {
        if (!dummy) {
            return (OPFEntity) world.m_7702_(pos);
        } else {
            if (floor) {
                // Floor dummies first step away along the opposite of FACING, then sideways along
                // that direction's m_122427_().
                Direction direction = world.m_8055_(pos).m_61143_(FACING).m_122424_();
                // Both limits are MAX_SIZE, the largest xSize and ySize OPFCommand accepts. If
                // nothing is found within them, the method returns null.
                for (int y = 0; y < OPFEntity.MAX_SIZE; y++) {
                    BlockPos pos2 = pos.m_5484_(direction, y);
                    // A floor dummy counts as the end of its run when the next step along
                    // direction is not a floor dummy; only there is the sideways scan made. For
                    // example, with dummies at steps 0, 1 and 2 and something else at step 3, the
                    // scan starts at y=2. A failed scan lets the outer loop continue.
                    if (world.m_8055_(pos2).m_60734_() == OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get()) {
                        if (world.m_8055_(pos.m_5484_(direction, y + 1)).m_60734_() != OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get()) {
                            for (int x = 0; x < OPFEntity.MAX_SIZE; x++) {
                                BlockPos pos3 = pos2.m_5484_(direction.m_122427_(), x);
                                if (world.m_8055_(pos3).m_60734_() == OPFBlocks.BLOCK_OPF.get()) {
                                    return (OPFEntity) world.m_7702_(pos3);
                                }
                            }
                        }
                    } else if (world.m_8055_(pos2).m_60734_() == OPFBlocks.BLOCK_OPF.get()) {
                        return (OPFEntity) world.m_7702_(pos2);
                    }
                }
            } else {
                // Wall dummies step by pos.m_6625_(y) and scan sideways along the reverse of
                // FACING's m_122427_().
                Direction direction = world.m_8055_(pos).m_61143_(FACING).m_122427_().m_122424_();
                for (int y = 0; y < OPFEntity.MAX_SIZE; y++) {
                    BlockPos pos2 = pos.m_6625_(y);
                    if (world.m_8055_(pos2).m_60734_() == OPFBlocks.BLOCK_OPF_DUMMY.get()) {
                        // The end of a wall run is where pos2.m_7495_() is no longer a wall dummy.
                        if (world.m_8055_(pos2.m_7495_()).m_60734_() != OPFBlocks.BLOCK_OPF_DUMMY.get()) {
                            for (int x = 0; x < OPFEntity.MAX_SIZE; x++) {
                                BlockPos pos3 = pos2.m_5484_(direction, x);
                                if (world.m_8055_(pos3).m_60734_() == OPFBlocks.BLOCK_OPF.get()) {
                                    return (OPFEntity) world.m_7702_(pos3);
                                }
                            }
                        }
                    } else if (world.m_8055_(pos2).m_60734_() == OPFBlocks.BLOCK_OPF.get()) {
                        return (OPFEntity) world.m_7702_(pos2);
                    }
                }
            }
        }
        // Reached only by dummy blocks, when neither scan finds BLOCK_OPF within MAX_SIZE steps.
        return null;
    }

    @Override
    public void m_5707_(@NotNull Level world, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
        // The main entity is resolved from whichever block was hit. removeBlocks runs before
        // m_46961_ is called with true on the main position, which is read from te.
        OPFEntity te = findMainTE(world, pos);
        if (te != null) {
            te.removeBlocks();
            world.m_46961_(te.m_58899_(), true);
        }
        // The super call runs whether or not a main entity was found.
        super.m_5707_(world, pos, state, player);
    }

    @NotNull
    @Override
    public List<ItemStack> m_49635_(@NotNull BlockState state, LootParams.@NotNull Builder builder) {
        List<ItemStack> list = Lists.newArrayList();
        // Only the main block yields the item, so breaking a whole panel through m_5707_ gives
        // exactly one.
        if (!dummy) {
            list.add(new ItemStack(OPFItems.ITEM_OPF.get()));
        }
        return list;
    }

    @SuppressWarnings("deprecation")
    @NotNull
    @Override
    public InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, @NotNull Player player, @NotNull InteractionHand handIn, @NotNull BlockHitResult hit) {
        OPFEntity te = findMainTE(world, pos);
        // Needs both a main entity and the player's m_150110_().f_35938_ flag. GuiOPF opens only
        // where f_46443_ is set, while m_6596_ runs on either side.
        if (te != null && player.m_150110_().f_35938_) {
            if (world.f_46443_) {
                Minecraft.m_91087_().m_91152_(new GuiOPF(te));
            }
            te.m_6596_();
        }
        // SUCCESS is returned in every branch, including when no entity was found.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_());
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Returning null here is the reason dummy blocks must locate their owner by scanning.
        if (dummy) {
            return null;
        } else {
            return new OPFEntity(pos, state);
        }
    }

    @NotNull
    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Only FACING is rotated; ATTACHED and VISIBLE carry over unchanged.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @NotNull
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        // Mirroring is expressed as a rotation derived from the current FACING.
        return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
    }

    @SuppressWarnings("deprecation")
    @NotNull
    @Override
    public RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @SuppressWarnings("deprecation")
    @NotNull
    @Override
    public VoxelShape m_5940_(@NotNull BlockState state, BlockGetter worldIn, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        // The instanceof test also covers a missing or foreign entity, which falls through to the
        // flag-based shapes below.
        BlockEntity te = worldIn.m_7702_(pos);
        if (te instanceof OPFEntity teopf) {
            return Utils.toVoxelShape(new AlignedBox(OPFEntity.getBoundingBox(teopf)));
        } else if (floor) {
            // A full-width floor slab, 0.05 thick, sitting at the bottom of the cell.
            return Utils.toVoxelShape(new AlignedBox(0.0F, 0.0F, 0.0F, 1.0F, 0.05F, 1.0F));
        } else {
            // A 0.05-thick slice on the x=0 face, rotated toward FACING, or toward its opposite
            // when ATTACHED is true.
            AlignedBox cube = new AlignedBox(0.0F, 0.0F, 0.0F, 0.05F, 1.0F, 1.0F);
            Direction direction = state.m_61143_(FACING);
            if (state.m_61143_(ATTACHED)) {
                direction = direction.m_122424_();
            }
            return Utils.toVoxelShape(Utils.rotateCube(cube, direction));
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The constructor can only set values for properties registered here, so all three must be
        // listed.
        builder.m_61104_(FACING, ATTACHED, VISIBLE);
    }
}
