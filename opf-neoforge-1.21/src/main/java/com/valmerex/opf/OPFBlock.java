/*
 * Defines one block class that serves both as the main picture-frame block and as the filler
 * ("dummy") blocks that cover the rest of a frame's area, on walls or on floors. Only the main
 * block carries an OPFBlockEntity. Each dummy copies the main block's FACING, ATTACHED and VISIBLE
 * values, and findMainTE uses that facing to walk from a dummy back to the main block. Breaking,
 * using or shaping any part goes through the main entity, so breaking one dummy removes the whole
 * frame. Placement stores the placer's horizontal facing, and sneaking while placing switches the
 * frame to floor mode.
 */
package com.valmerex.opf;

import com.google.common.collect.Lists;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import team.creative.creativecore.common.util.math.box.AlignedBox;

public class OPFBlock extends Block implements EntityBlock {

    /**
     * Holds the placer's horizontal look direction; dummies copy it from the main block, and both
     * findMainTE and the placeholder shapes depend on it.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;
    /**
     * When true, the wall placeholder shape and the main bounding box are turned to the opposite
     * side.
     */
    public static final BooleanProperty ATTACHED = BlockStateProperties.ATTACHED;
    /**
     * Starts true; setPlacedBy clears it for floor frames, and updateBlocks copies it into every
     * dummy.
     */
    public static final BooleanProperty VISIBLE = BooleanProperty.create("visible");

    /**
     * True for filler blocks: they get no block entity, drop nothing and find their main block by
     * searching.
     */
    private final boolean dummy;

    /**
     * Fixed per block instance; it picks the layout findMainTE walks and the flat placeholder
     * shape, apart from the entity's own onFloor flag.
     */
    private final boolean floor;

    public OPFBlock(boolean isDummy, Boolean isFloor, String blockName) {
        // No occlusion and no collision, so entities pass through a frame of any size; the
        // registry id is "opf:" plus blockName.
        super(BlockBehaviour.Properties.ofLegacyCopy(Blocks.OAK_WOOD).noOcclusion().noCollission().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("opf", blockName))));
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.EAST).setValue(ATTACHED, false).setValue(VISIBLE, true));

        this.dummy = isDummy;
        this.floor = isFloor;
    }

    @Override
    public boolean propagatesSkylightDown(BlockState blockState) {
        return true;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack) {
        // Sneaking sets floor mode before updateBlocks, so the dummies are laid flat. Flag 2 sends
        // the VISIBLE change to clients. At the default 1×1 size, updateBlocks places no dummies.
        if (!dummy) {
            OPFBlockEntity te = (OPFBlockEntity) level.getBlockEntity(pos);
            if (te != null) {
                if (entity.isShiftKeyDown()) {
                    te.onFloor = true;
                    level.setBlock(pos, level.getBlockState(pos).setValue(VISIBLE, false), 2);
                }
                te.updateBlocks();
            }
        }
    }

    /**
     * Dummies mirror the layout updateBlocks builds. Example, wall frame 3 wide and 2 high,
     * clicked dummy one up and two columns over: the walk goes down to the lowest dummy of that
     * column, then sideways along FACING turned counterclockwise, and finds the main block two
     * steps away.
     */
    public OPFBlockEntity findMainTE(Level level, BlockPos pos) {
        if (!dummy) {
            return (OPFBlockEntity) level.getBlockEntity(pos);
        } else {
            if (floor) {
                // Floor dummies extend from the main block along FACING (rows) and FACING
                // clockwise (columns), so the walk goes back against FACING, then
                // counterclockwise.
                Direction direction = level.getBlockState(pos).getValue(FACING).getOpposite();
                // MAX_SIZE bounds both walks; a main block farther away than that is not found.
                for (int i = 0; i < OPFBlockEntity.MAX_SIZE; i++) {
                    BlockPos pos2 = pos.relative(direction, i);

                    if (level.getBlockState(pos2).getBlock() == OPFMod.BLOCK_OPF_DUMMY_FLOOR.get()) {
                        /* Only search sideways from the last dummy of the row */
                        if (level.getBlockState(pos.relative(direction, i + 1)).getBlock() == OPFMod.BLOCK_OPF_DUMMY_FLOOR.get())
                            continue;

                        for (int i2 = 0; i2 < OPFBlockEntity.MAX_SIZE; i2++) {
                            BlockPos pos3 = pos2.relative(direction.getClockWise(), i2);

                            if (level.getBlockState(pos3).getBlock() == OPFMod.BLOCK_OPF.get()) {
                                return (OPFBlockEntity) level.getBlockEntity(pos3);
                            }
                        }
                    } else if (level.getBlockState(pos2).getBlock() == OPFMod.BLOCK_OPF.get()) {
                        return (OPFBlockEntity) level.getBlockEntity(pos2);
                    }
                }
            } else {
                Direction direction = level.getBlockState(pos).getValue(FACING).getClockWise().getOpposite();
                for (int i = 0; i < OPFBlockEntity.MAX_SIZE; i++) {
                    BlockPos pos2 = pos.below(i);

                    // A dummy standing straight above the main block finds nothing sideways, so
                    // the outer loop keeps going down and reaches the main block through the else
                    // branch.
                    if (level.getBlockState(pos2).getBlock() == OPFMod.BLOCK_OPF_DUMMY.get()) {
                        /* Only search sideways from the lowest dummy of the column */
                        if (level.getBlockState(pos2.below()).getBlock() == OPFMod.BLOCK_OPF_DUMMY.get())
                            continue;

                        for (int i2 = 0; i2 < OPFBlockEntity.MAX_SIZE; i2++) {
                            BlockPos pos3 = pos2.relative(direction, i2);

                            if (level.getBlockState(pos3).getBlock() == OPFMod.BLOCK_OPF.get()) {
                                return (OPFBlockEntity) level.getBlockEntity(pos3);
                            }
                        }
                    } else if (level.getBlockState(pos2).getBlock() == OPFMod.BLOCK_OPF.get()) {
                        return (OPFBlockEntity) level.getBlockEntity(pos2);
                    }
                }
            }
        }
        // Null when no main block lies within reach, for example after it has already been
        // removed; callers then do nothing.
        return null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Any part, main or dummy, resolves to the main entity. The dummies are cleared before the
        // main block goes, because removeBlocks reads FACING from the main block's state. The true
        // flag lets the main block drop its item.
        OPFBlockEntity be = findMainTE(level, pos);
        if (be != null) {
            be.removeBlocks();
            level.destroyBlock(be.getBlockPos(), true);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Only the main block yields an item, so a whole frame gives back exactly one.
        List<ItemStack> list = Lists.newArrayList();
        if (!dummy) {
            list.add(new ItemStack(OPFMod.ITEM_OPF.get()));
        }
        return list;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState blockState, Level level, BlockPos pos, Player player, BlockHitResult blockHitResult) {
        OPFBlockEntity be = findMainTE(level, pos);
        // Only players who may build can open the editor; the screen opens on the client alone,
        // while the server only marks the entity changed.
        if (be != null && player.getAbilities().mayBuild) {
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> new OPFMod.Client.OpenGUI(be));
            be.setChanged();
        }

        // Returned even when nothing was opened, so the click is still consumed.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The placer's horizontal look direction becomes the frame's facing; the other values keep
        // their defaults.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        if (dummy) {
            return null;
        }
        return new OPFBlockEntity(blockPos, blockState);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirrorIn) {
        // A mirror is applied as the rotation it implies for the current facing.
        return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
        BlockEntity te = worldIn.getBlockEntity(pos);
        // The main block returns a box for the whole frame, so its outline covers every dummy too.
        if (te instanceof OPFBlockEntity teopf) {
            return Utils.toVoxelShape(new AlignedBox(OPFBlockEntity.getBoundingBox(teopf)));
        }
        // Blocks without an OPFBlockEntity (the dummy blocks) use a simple
        // placeholder shape
        if (this.floor) {
            return Utils.toVoxelShape(new AlignedBox(0, 0, 0, 1, .05f, 1));
        }
        // A slab 0.05 thick across one full block face, turned toward the facing, or toward its
        // opposite when attached.
        AlignedBox cube = new AlignedBox(.0f, 0.0f, 0.0f, .05f, 1.0f, 1.0f);
        Direction direction = state.getValue(FACING);
        if (state.getValue(ATTACHED))
            direction = direction.getOpposite();
        return Utils.toVoxelShape(Utils.rotateCube(cube, direction));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three must be registered here, or the default state set in the constructor could not
        // hold them.
        builder.add(FACING, ATTACHED, VISIBLE);
    }
}
