/*
 * Stores one picture frame's settings (image address, size in blocks, flips, floor mode and a
 * speed value) and keeps the world in step with them. updateBlocks first clears the old layout
 * through removeBlocks, then fills the frame's area with dummy blocks, shrinking sizeX or sizeY
 * when another block is in the way. The fields are written to NBT, and that same tag reaches
 * clients in update packets, which sendToClients pushes to players tracking the chunk. On the
 * client, loadTexture registers one downloading texture per frame with a shared texture manager;
 * it is reloaded when a loaded URL changes and released when the entity is removed.
 */
package com.valmerex.opf;

import com.valmerex.opf.client.DownloadingTextureExtended;
import com.google.common.hash.Hashing;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import team.creative.creativecore.common.util.math.box.AlignedBox;

public class OPFBlockEntity extends BlockEntity {
    /**
     * The image that new frames show until another URL is set.
     */
    public static final String DEFAULT_URL = "https://techcrunch.com/wp-content/uploads/2015/08/safe_image.gif";

    /**
     * Reach limit for findMainTE's searches; sizes are not clamped to it here.
     */
    public static final int MAX_SIZE = 32;

    public String url = "";
    public int sizeX = 1;
    public int sizeY = 1;
    public boolean flippedX;
    public boolean flippedY;
    public boolean onFloor;

    /**
     * The URL last passed to loadTexture. While it stays empty, loadAdditional leaves textures
     * alone.
     */
    public String oldUrl = "";
    /**
     * Saved and synced with the other fields; nothing in this class reads it.
     */
    public float speed = 0.8f;

    @OnlyIn(Dist.CLIENT)
    public DownloadingTextureExtended textureWorker;
    /**
     * Static fields shared by all frames; each client-side constructor assigns them again with the
     * same values.
     */
    @OnlyIn(Dist.CLIENT)
    public static File cacheDir;
    @OnlyIn(Dist.CLIENT)
    public static TextureManager textureManager;
    @OnlyIn(Dist.CLIENT)
    public ResourceLocation textureLocation;

    public OPFBlockEntity(BlockPos pos, BlockState state) {
        super(OPFMod.BE_OPF.get(), pos, state);

        this.url = DEFAULT_URL;
        this.sizeX = 1;
        this.sizeY = 1;

        // Fills the shared client statics that loadTexture and setRemoved rely on.
        if (Platform.getEnvironment() == Env.CLIENT) {
            textureManager = Minecraft.getInstance().getTextureManager();
            cacheDir = new File(Minecraft.getInstance().gameDirectory, "opf_cache");
        }
    }

    public void removeBlocks() {
        removeBlocks(this.sizeX, this.sizeY);
    }

    /**
     * Takes the old size so that updateBlocks can clear a layout after sizeX or sizeY has changed.
     */
    public void removeBlocks(int oldSizeX, int oldSizeY) {
        Direction direction = level.getBlockState(worldPosition).getValue(OPFBlock.FACING).getClockWise();
        // Wall layout: columns run along FACING turned clockwise, rows run straight up from each
        // base block.
        if (!onFloor) {
            for (int x = 0; x < oldSizeX; x++) {
                BlockPos pos2 = worldPosition.relative(direction, x);

                // The main block is skipped, and only dummies of the matching kind are cleared, so
                // other blocks inside the old area survive. Flag 3 updates neighbours and clients.
                if (!pos2.equals(worldPosition) && level.getBlockState(pos2).getBlock() == OPFMod.BLOCK_OPF_DUMMY.get()) {
                    level.setBlock(pos2, Blocks.AIR.defaultBlockState(), 3);
                }

                for (int y = 1; y < oldSizeY; y++) {
                    BlockPos pos3 = pos2.relative(Direction.UP, y);
                    if (level.getBlockState(pos3).getBlock() == OPFMod.BLOCK_OPF_DUMMY.get()) {
                        level.setBlock(pos3, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        } else {
            for (int x = 0; x < oldSizeX; x++) {
                BlockPos pos2 = worldPosition.relative(direction, x);

                if (!pos2.equals(worldPosition) && level.getBlockState(pos2).getBlock() == OPFMod.BLOCK_OPF_DUMMY_FLOOR.get()) {
                    level.setBlock(pos2, Blocks.AIR.defaultBlockState(), 3);
                }

                for (int y = 1; y < oldSizeY; y++) {
                    // Three clockwise turns from FACING's clockwise neighbour lead back to FACING,
                    // so floor rows run along FACING.
                    BlockPos pos3 = pos2.relative(direction.getClockWise().getClockWise().getClockWise(), y);
                    if (level.getBlockState(pos3).getBlock() == OPFMod.BLOCK_OPF_DUMMY_FLOOR.get()) {
                        level.setBlock(pos3, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }

    }

    public void updateBlocks() {
        updateBlocks(this.sizeX, this.sizeY);
    }

    /**
     * Before this runs, sizeX and sizeY hold the new size and the arguments hold the old one.
     */
    public void updateBlocks(int oldSizeX, int oldSizeY) {
        // The old dummies have to go first; otherwise the loops below would count the frame's own
        // blocks as obstacles and shrink it.
        removeBlocks(oldSizeX, oldSizeY);

        Direction direction = level.getBlockState(worldPosition).getValue(OPFBlock.FACING).getClockWise();

        if (onFloor) {
            for (int x = 0; x < sizeX; x++) {
                BlockPos pos2 = worldPosition.relative(direction, x);

                /* Let's create blocks */
                if (!pos2.equals(worldPosition)) {
                    // Only air is filled; any other block shortens the frame.
                    if (level.getBlockState(pos2).isAir()) {
                        level.setBlock(pos2, OPFMod.BLOCK_OPF_DUMMY_FLOOR.get().defaultBlockState()
                                .setValue(OPFBlock.FACING, getBlockState().getValue(OPFBlock.FACING))
                                .setValue(OPFBlock.ATTACHED, getBlockState().getValue(OPFBlock.ATTACHED))
                                .setValue(OPFBlock.VISIBLE, getBlockState().getValue(OPFBlock.VISIBLE)), 3);
                    } else {
                        /* Oops, we found a wall, so 'sizeX' is actually equal to this position in the loop ('x') */
                        sizeX = x;
                        break;
                    }
                }

                // Rows start at 1 because the base block of each column was handled above.
                for (int y = 1; y < sizeY; y++) {
                    BlockPos pos3 = pos2.relative(direction.getClockWise().getClockWise().getClockWise(), y);

                    if (level.getBlockState(pos3).isAir()) {
                        level.setBlock(pos3, OPFMod.BLOCK_OPF_DUMMY_FLOOR.get().defaultBlockState()
                                .setValue(OPFBlock.FACING, getBlockState().getValue(OPFBlock.FACING))
                                .setValue(OPFBlock.ATTACHED, getBlockState().getValue(OPFBlock.ATTACHED))
                                .setValue(OPFBlock.VISIBLE, getBlockState().getValue(OPFBlock.VISIBLE)), 3);
                    } else {
                        // Earlier columns stand sizeY high: take this pass's dummies back and lay them y high.
                        removeBlocks(x, sizeY);
                        sizeY = y;
                        updateBlocks(x + 1, y);
                        return;
                    }
                }
            }
        } else {
            for (int x = 0; x < sizeX; x++) {
                BlockPos pos2 = worldPosition.relative(direction, x);

                /* Let's create blocks */
                if (!pos2.equals(worldPosition)) {
                    if (level.getBlockState(pos2).isAir()) {
                        level.setBlock(pos2, OPFMod.BLOCK_OPF_DUMMY.get().defaultBlockState()
                                .setValue(OPFBlock.FACING, getBlockState().getValue(OPFBlock.FACING))
                                .setValue(OPFBlock.ATTACHED, getBlockState().getValue(OPFBlock.ATTACHED))
                                .setValue(OPFBlock.VISIBLE, getBlockState().getValue(OPFBlock.VISIBLE)), 3);
                    } else {
                        /* Oops, we found a wall, so 'sizeX' is actually equal to this position in the loop ('x') */
                        sizeX = x;
                        break;
                    }
                }

                for (int y = 1; y < sizeY; y++) {
                    BlockPos pos3 = pos2.relative(Direction.UP, y);

                    if (level.getBlockState(pos3).isAir()) {
                        level.setBlock(pos3, OPFMod.BLOCK_OPF_DUMMY.get().defaultBlockState()
                                .setValue(OPFBlock.FACING, getBlockState().getValue(OPFBlock.FACING))
                                .setValue(OPFBlock.ATTACHED, getBlockState().getValue(OPFBlock.ATTACHED))
                                .setValue(OPFBlock.VISIBLE, getBlockState().getValue(OPFBlock.VISIBLE)), 3);
                    } else {
                        // Earlier columns stand sizeY high: take this pass's dummies back and lay them y high.
                        removeBlocks(x, sizeY);
                        // Example: a wall frame 3×4 whose column 1 is blocked at height 2. Column
                        // 0 gets rows 1–3; column 1 gets its base and row 1. Then removeBlocks(1,
                        // 4) clears column 0's rows, sizeY becomes 2, and updateBlocks(2, 2)
                        // clears columns 0–1 before rebuilding at 3×2. Each retry lowers sizeY, so
                        // the recursion ends.
                        sizeY = y;
                        updateBlocks(x + 1, y);
                        return;
                    }
                }
            }
        }

    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
        super.saveAdditional(tag, lookup);
        // These keys are read back by loadAdditional and also sent to clients through
        // getUpdateTag.
        tag.putString("url", url);
        tag.putInt("sizeX", sizeX);
        tag.putInt("sizeY", sizeY);
        tag.putBoolean("floor", onFloor);
        tag.putBoolean("flippedX", flippedX);
        tag.putBoolean("flippedY", flippedY);
        tag.putFloat("speed", speed);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
        super.loadAdditional(tag, lookup);
        this.url = tag.getString("url");
        // A missing key reads as 0; getBoundingBox then treats a size of 0 as 1.
        this.sizeX = tag.getInt("sizeX");
        this.sizeY = tag.getInt("sizeY");
        this.onFloor = tag.getBoolean("floor");
        this.flippedX = tag.getBoolean("flippedX");
        this.flippedY = tag.getBoolean("flippedY");
        this.speed = tag.getFloat("speed");

        // Only a texture that has already been loaded is refreshed, and only if the URL changed.
        // The first load is not done here; shouldLoadTexture reports that need until a worker
        // exists.
        if (Platform.getEnvironment() == Env.CLIENT) {
            if (!oldUrl.isEmpty() && !url.isEmpty() && /* textureLocation is not set on server side, hence it returns null */ textureLocation != null)
                updateTextureIfNeeded();
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries what getUpdateTag returns, so it holds every saved field.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookup) {
        CompoundTag nbt = new CompoundTag();
        saveAdditional(nbt, lookup);
        return nbt;
    }

    @Override
    public void setRemoved() {
        super.setRemoved();

        // Client only: frees the texture's GPU id and drops the worker, so shouldLoadTexture turns
        // true again.
        if (level != null && level.isClientSide && textureLocation != null) {
            textureManager.getTexture(textureLocation).releaseId();
            textureWorker = null;
        }
    }

    public void sendToClients() {
        if (level instanceof ServerLevel serverLevel) {
            Packet<?> pkt = getUpdatePacket();
            // Every player the chunk map lists for this chunk gets the same packet.
            serverLevel.getChunkSource().chunkMap.getPlayers(new ChunkPos(this.getBlockPos()), false).forEach(p -> {
                p.connection.send(pkt);
            });
        } else {
            OPFMod.LOGGER.warn("Tried to send OPF packet to clients on client side!");
        }
    }

    /**
     * Needs a frame that sits in a level, because it reads FACING and ATTACHED from the block
     * state.
     */
    public static AABB getBoundingBox(OPFBlockEntity frame) {
        AlignedBox cube = new AlignedBox(.0f, 0.0f, 0.0f, .05f, 1.0f, 1.0f);

        float sizeX = frame.sizeX;
        float sizeY = frame.sizeY;

        // A size of 0 is treated as 1
        if (sizeX == 0) {
            sizeX = 1;
        }

        if (sizeY == 0) {

            sizeY = 1;

        }
        Direction direction = frame.level.getBlockState(frame.worldPosition).getValue(OPFBlock.FACING);

        // Example, sizeX 3 and sizeY 2: the slab grows from 0–1 to 0–3 along z and to 0–2 along y.
        cube.maxZ += sizeX - 1;
        cube.maxY += sizeY - 1;

        // When the cube is mirrored, the min/max values are also mirrored,
        // but we need it as if it was a normal cube
        cube = new AlignedBox(Math.min(cube.minX, cube.maxX), Math.min(cube.minY, cube.maxY), Math.min(cube.minZ,
                cube.maxZ), Math.max(cube.minX, cube.maxX), Math.max(cube.minY, cube.maxY), Math.max(cube.minZ,
                cube.maxZ));

        if (frame.onFloor) {
            // For floor frames the slab lies 0.05 high, spanning x from 1-sizeY to 1 and z from
            // 1-sizeX to 1, before it is rotated.
            cube.set(-cube.maxY + 1, 0.0f, -cube.maxZ + 1, 1.0f, .05f, 1.0f);
            return Utils.rotateCube(cube, direction.getOpposite()).getBB();
        }

        if (frame.level.getBlockState(frame.worldPosition).getValue(OPFBlock.ATTACHED)) {
            // Attached frames extend toward negative z instead and are rotated to the opposite
            // facing.
            cube.set(0, cube.maxY, -cube.maxZ + 1, .05f, 0.0f, 1.0f);
            return Utils.rotateCube(cube, direction.getOpposite()).getBB();
        }

        return Utils.rotateCube(cube, direction).getBB();
    }

    @OnlyIn(Dist.CLIENT)
    public void updateTextureIfNeeded() {
        // Reloads only when the URL differs from the one last loaded.
        if (!oldUrl.equals(url)) {
            loadTexture();
        }
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldLoadTexture() {
        // True until loadTexture creates a worker, and again after setRemoved drops it.
        return !isTextureLoaded();
    }

    @OnlyIn(Dist.CLIENT)
    public boolean isTextureLoaded() {
        return textureWorker != null;
    }

    @OnlyIn(Dist.CLIENT)
    public void loadTexture() {
        // Set first so that updateTextureIfNeeded sees no change until url moves on again.
        oldUrl = url;

        // SHA-1 of the URL's characters gives the cache file its name.
        String urlHash = Hashing.sha1().hashUnencodedChars(url).toString().replaceAll("==", "");
        if (textureLocation != null) {
            // The previous texture is released before its location is overwritten, so a URL change
            // does not leave the old one registered.
            textureManager.release(textureLocation);
        }
        // Adding the block position gives two frames with the same URL separate textures, while
        // they still share one cache file.
        textureLocation = ResourceLocation.fromNamespaceAndPath("opf", "assets/opf/frames/" + urlHash + getBlockPos().asLong());
        File file = new File(cacheDir.toString(), urlHash);
        textureWorker = new DownloadingTextureExtended(file, url, textureLocation, null, this);
        textureManager.register(textureLocation, textureWorker);
    }

    @OnlyIn(Dist.CLIENT)
    public void tickTexture() {
        if (textureWorker != null) {
            // Only animated GIF workers need advancing each tick.
            if (textureWorker.isGif()) {
                textureWorker.tick();
            }
        }
    }

}
