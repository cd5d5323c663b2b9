/*
 * Holds one picture frame's settings (image URL, width and height in blocks, speed, floor
 * placement and flips) and keeps the world in step with them. updateBlocks first clears the old
 * layout with removeBlocks, then fills free cells with dummy blocks, shrinking sizeX or sizeY
 * where something stands in the way. The settings are written to and read from NBT, and that same
 * tag is what getUpdatePacket and sendToClients push to players watching the chunk. On the client,
 * loading a tag starts a new texture download through loadTexture when the URL differs from the
 * last one loaded, and m_7651_ frees that texture again.
 */
package com.valmerex.opf;

import com.valmerex.opf.client.DownloadingTextureExtended;
import com.valmerex.opf.init.OPFBlockEntities;
import com.valmerex.opf.init.OPFBlocks;
import com.google.common.hash.Hashing;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLEnvironment;

import team.creative.creativecore.common.util.math.box.AlignedBox;

public class OPFEntity extends BlockEntity {
    
    public static final String DEFAULT_URL = "https://techcrunch.com/wp-content/uploads/2015/08/safe_image.gif";
    /**
     * Upper bound that PacketOPFUpdate clamps client-sent sizeX and sizeY to; the lower bound
     * there is 0.
     */
    public static final int MAX_SIZE = 32;
    
    public String url = DEFAULT_URL;
    /**
     * URL of the texture last started by loadTexture. It is empty until the first load and is not
     * saved to NBT, so m_142466_ uses it to tell whether a texture already exists to be refreshed.
     */
    public String oldUrl = "";
    public int sizeX = 1;
    public int sizeY = 1;
    public float speed = 0.8F;
    /**
     * Chooses between the floor layout (BLOCK_OPF_DUMMY_FLOOR, rows laid along the ground) and the
     * wall layout (BLOCK_OPF_DUMMY, columns stacked UP) in removeBlocks, updateBlocks and
     * getBoundingBox.
     */
    public boolean onFloor;
    public boolean flippedX;
    public boolean flippedY;
    
    @OnlyIn(Dist.CLIENT)
    public DownloadingTextureExtended textureWorker;
    
    @OnlyIn(Dist.CLIENT)
    public static File cacheDir;
    @OnlyIn(Dist.CLIENT)
    public static TextureManager textureManager;
    
    @OnlyIn(Dist.CLIENT)
    public ResourceLocation textureLocation;
    
    public OPFEntity(BlockPos pos, BlockState state) {
        super(OPFBlockEntities.TE_OPF.get(), pos, state);
        // Each client-side construction overwrites the shared statics, so all frames use one
        // texture manager and one opf_cache download folder.
        if (FMLEnvironment.dist.isClient()) {
            textureManager = Minecraft.m_91087_().m_91097_();
            cacheDir = new File(Minecraft.m_91087_().f_91069_, "opf_cache");
        }
    }
    
    public void removeBlocks() {
        removeBlocks(sizeX, sizeY);
    }
    
    /**
     * Clears the dummies of a layout that was oldSizeX by oldSizeY; callers pass the old size
     * because the fields may already hold the new one. Only cells holding this layout's dummy type
     * are cleared, so other blocks in the way survive, and the frame's own cell at i = 0 is
     * skipped. Flag 3 updates neighbours and informs clients.
     */
    public void removeBlocks(int oldSizeX, int oldSizeY) {
        // facing is FACING after one m_122427_ turn; updateBlocks derives it the same way, so both
        // methods walk the same cells.
        Direction facing = f_58857_.m_8055_(f_58858_)
                .m_61143_(OPFBlock.FACING)
                .m_122427_();
        if (!onFloor) {
            for (int i = 0; i < oldSizeX; i++) {
                BlockPos blockPos = f_58858_.m_5484_(facing, i);
                if (!blockPos.equals(f_58858_)) {
                    if (f_58857_.m_8055_(blockPos)
                            .m_60734_() == OPFBlocks.BLOCK_OPF_DUMMY.get()) {
                        f_58857_.m_7731_(blockPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
                for (int j = 1; j < oldSizeY; j++) {
                    BlockPos upperPos = blockPos.m_5484_(Direction.UP, j);
                    if (f_58857_.m_8055_(upperPos)
                            .m_60734_() == OPFBlocks.BLOCK_OPF_DUMMY.get()) {
                        f_58857_.m_7731_(upperPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        } else {
            for (int i = 0; i < oldSizeX; i++) {
                BlockPos blockPos = f_58858_.m_5484_(facing, i);
                if (!blockPos.equals(f_58858_)) {
                    if (f_58857_.m_8055_(blockPos)
                            .m_60734_() == OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get()) {
                        f_58857_.m_7731_(blockPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
                for (int j = 1; j < oldSizeY; j++) {
                    // On the floor the second axis is the direction given by three more m_122427_
                    // turns of facing instead of UP.
                    BlockPos upperPos = blockPos.m_5484_(facing.m_122427_()
                            .m_122427_()
                            .m_122427_(), j);
                    if (f_58857_.m_8055_(upperPos)
                            .m_60734_() == OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get()) {
                        f_58857_.m_7731_(upperPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }
    
    public void updateBlocks() {
        updateBlocks(sizeX, sizeY);
    }
    
    /**
     * Rebuilds the dummies for the current sizeX and sizeY after clearing the oldSizeX by oldSizeY
     * layout. A cell is filled only when it holds air (m_60795_), and each dummy copies FACING,
     * ATTACHED and VISIBLE from the frame's own state so it shows the same way.
     */
    public void updateBlocks(int oldSizeX, int oldSizeY) {
        removeBlocks(oldSizeX, oldSizeY);
        Direction facing = f_58857_.m_8055_(f_58858_)
                .m_61143_(OPFBlock.FACING)
                .m_122427_();
        if (onFloor) {
            for (int i = 0; i < sizeX; i++) {
                BlockPos blockPos = this.f_58858_.m_5484_(facing, i);
                // Cell i = 0 is the frame block itself, so in that column only the upper cells get
                // dummies.
                if (!blockPos.equals(this.f_58858_)) {
                    if (f_58857_.m_8055_(blockPos)
                            .m_60795_()) {
                        f_58857_.m_7731_(blockPos, OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get()
                                .m_49966_()
                                .m_61124_(OPFBlock.FACING, m_58900_().m_61143_(OPFBlock.FACING))
                                .m_61124_(OPFBlock.ATTACHED, m_58900_().m_61143_(OPFBlock.ATTACHED))
                                .m_61124_(OPFBlock.VISIBLE, m_58900_().m_61143_(OPFBlock.VISIBLE)), 3);
                    } else {
                        // A blocked base cell ends the width here. With sizeX 4 and a block at i =
                        // 2, sizeX becomes 2 and only columns 0 and 1 remain; the break leaves the
                        // outer loop, so no later column is tried.
                        sizeX = i;
                        break;
                    }
                }
                for (int j = 1; j < sizeY; j++) {
                    BlockPos upperPos = blockPos.m_5484_(facing
                            .m_122427_()
                            .m_122427_()
                            .m_122427_(), j);
                    if (f_58857_.m_8055_(upperPos)
                            .m_60795_()) {
                        f_58857_.m_7731_(upperPos, OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get()
                                .m_49966_()
                                .m_61124_(OPFBlock.FACING, m_58900_().m_61143_(OPFBlock.FACING))
                                .m_61124_(OPFBlock.ATTACHED, m_58900_().m_61143_(OPFBlock.ATTACHED))
                                .m_61124_(OPFBlock.VISIBLE, m_58900_().m_61143_(OPFBlock.VISIBLE)), 3);
                    } else {
                        // Earlier columns stand sizeY high: take this pass's dummies back and lay them j high.
                        removeBlocks(i, sizeY);
                        sizeY = j;
                        // Worked case: sizeX 3, sizeY 4, blocked at i = 1, j = 2. removeBlocks(1,
                        // 4) clears column 0's upper cells and sizeY becomes 2. updateBlocks(2, 2)
                        // then clears columns 0 and 1 up to height 2, including column 1's partly
                        // filled cells, and lays all three columns two high. sizeY only ever
                        // drops, so the recursion ends.
                        updateBlocks(i + 1, j);
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < sizeX; i++) {
                BlockPos blockPos = this.f_58858_.m_5484_(facing, i);
                if (!blockPos.equals(this.f_58858_)) {
                    if (f_58857_.m_8055_(blockPos)
                            .m_60795_()) {
                        f_58857_.m_7731_(blockPos, OPFBlocks.BLOCK_OPF_DUMMY.get()
                                .m_49966_()
                                .m_61124_(OPFBlock.FACING, m_58900_().m_61143_(OPFBlock.FACING))
                                .m_61124_(OPFBlock.ATTACHED, m_58900_().m_61143_(OPFBlock.ATTACHED))
                                .m_61124_(OPFBlock.VISIBLE, m_58900_().m_61143_(OPFBlock.VISIBLE)), 3);
                    } else {
                        sizeX = i;
                        break;
                    }
                }
                for (int j = 1; j < sizeY; j++) {
                    BlockPos upperPos = blockPos.m_5484_(Direction.UP, j);
                    if (f_58857_.m_8055_(upperPos)
                            .m_60795_()) {
                        f_58857_.m_7731_(upperPos, OPFBlocks.BLOCK_OPF_DUMMY.get()
                                .m_49966_()
                                .m_61124_(OPFBlock.FACING, m_58900_().m_61143_(OPFBlock.FACING))
                                .m_61124_(OPFBlock.ATTACHED, m_58900_().m_61143_(OPFBlock.ATTACHED))
                                .m_61124_(OPFBlock.VISIBLE, m_58900_().m_61143_(OPFBlock.VISIBLE)), 3);
                    } else {
                        // Earlier columns stand sizeY high: take this pass's dummies back and lay them j high.
                        removeBlocks(i, sizeY);
                        sizeY = j;
                        // Same recovery as in the floor branch; the removeBlocks(i + 1, j) inside
                        // the recursive call also takes back the partly filled column i.
                        updateBlocks(i + 1, j);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Writes every setting under fixed keys. m_142466_ reads the same keys, and both m_5995_ and
     * PacketOPFUpdate reuse this method, so a new field has to be added here and there together.
     */
    @Override
    public void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        compound.m_128359_("url", url);
        compound.m_128405_("sizeX", sizeX);
        compound.m_128405_("sizeY", sizeY);
        compound.m_128379_("floor", onFloor);
        compound.m_128379_("flippedX", flippedX);
        compound.m_128379_("flippedY", flippedY);
        compound.m_128350_("speed", speed);
    }
    
    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        
        // Missing keys read as empty or zero, so a tag without sizes gives a 0 by 0 frame, which
        // getBoundingBox treats as 1 by 1.
        this.url = nbt.m_128461_("url");
        this.sizeX = nbt.m_128451_("sizeX");
        this.sizeY = nbt.m_128451_("sizeY");
        this.onFloor = nbt.m_128471_("floor");
        this.flippedX = nbt.m_128471_("flippedX");
        this.flippedY = nbt.m_128471_("flippedY");
        this.speed = nbt.m_128457_("speed");
        
        // Refreshes only a texture that was loaded before (oldUrl set and textureLocation
        // registered); this path never starts the first load.
        if (FMLEnvironment.dist.isClient() && !oldUrl.isEmpty() && !url.isEmpty() && textureLocation != null) {
            updateTextureIfNeeded();
        }
    }
    
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the tag from m_5995_, which holds every saved setting.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    @Override
    public CompoundTag m_5995_() {
        // Returns the full saved settings, so a freshly sent chunk gives clients the same data as
        // the update packet.
        CompoundTag nbt = new CompoundTag();
        m_183515_(nbt);
        return nbt;
    }
    
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
    
    @Override
    public void m_7651_() {
        super.m_7651_();
        // Only on the client side of a level, and only when a texture was registered, is its
        // texture id released. Clearing textureWorker makes isTextureLoaded report false.
        if (f_58857_ != null && f_58857_.f_46443_ && textureLocation != null) {
            textureManager.m_118506_(textureLocation)
                    .m_117964_();
            textureWorker = null;
        }
    }
    
    public void sendToClients() {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            Packet<?> pkt = getUpdatePacket();
            // Sends to each player that the chunk map lists for the frame's chunk; false takes all
            // of them, not only those at the edge of view.
            serverLevel.m_7726_().f_8325_.m_183262_(new ChunkPos(m_58899_()), false)
                    .forEach(e -> e.f_8906_.m_9829_(pkt));
        } else {
            OPFMod.LOGGER.warn("Tried to send OPF packet to clients on client side!");
        }
    }
    
    /** Only a player who may build, within reach (8 blocks) of some part of the frame, edits it. */
    public boolean mayBeEditedBy(Player player) {
        // The box is built relative to the frame, moved to its position and widened on every side,
        // and the player's feet position is tested against it.
        return player.m_150110_().f_35938_ && getBoundingBox(this).move(f_58858_).inflate(8).contains(player.getX(), player.getY(), player.getZ());
    }
    
    /**
     * Builds a one-block-square slab 0.05 thick on X, stretches it to sizeX along Z and sizeY
     * along Y, then places and turns it for the layout. Wall example: sizeX 3, sizeY 2 gives X
     * 0..0.05, Y 0..2, Z 0..3 before the turn by FACING.
     */
    public static AABB getBoundingBox(OPFEntity frame) {
        AlignedBox cube = new AlignedBox(0, 0, 0, 0.05F, 1F, 1F);
        
        float sizeX = frame.sizeX;
        float sizeY = frame.sizeY;
        
        // A size of 0, which the packet clamp allows, still gets a one-block box.
        if (sizeX == 0) {
            sizeX = 1;
        }
        
        if (sizeY == 0) {
            sizeY = 1;
        }
        
        Direction facing = frame.m_58904_()
                .m_8055_(frame.m_58899_())
                .m_61143_(OPFBlock.FACING);
        
        cube.maxZ += sizeX - 1;
        cube.maxY += sizeY - 1;
        
        // Puts the smaller value of each pair first.
        cube = new AlignedBox(Math.min(cube.minX, cube.maxX), Math.min(cube.minY, cube.maxY), Math.min(
                cube.minZ,
                cube.maxZ), Math.max(cube.minX, cube.maxX), Math.max(cube.minY, cube.maxY), Math.max(
                        cube.minZ,
                        cube.maxZ));
        
        if (frame.onFloor) {
            // Floor: a slab 0.05 high spanning X from 1 - sizeY to 1 and Z from 1 - sizeX to 1.
            // With sizeX 3, sizeY 2 that is X -1..1 and Z -2..1, turned by the opposite of FACING.
            cube.set(-cube.maxY + 1, 0, -cube.maxZ + 1, 1, 0.05F, 1);
            return Utils.rotateCube(cube, facing.m_122424_())
                    .getBB();
        }
        
        if (frame.m_58904_()
                .m_8055_(frame.m_58899_())
                .m_61143_(OPFBlock.ATTACHED)) {
            // Attached to a wall: the Y values are the stretched height and 0, Z runs from 1 -
            // sizeX to 1, and the box is turned by the opposite of FACING, as on the floor.
            cube.set(0, cube.maxY, -cube.maxZ + 1, 0.05F, 0, 1);
            return Utils.rotateCube(cube, facing.m_122424_())
                    .getBB();
        }
        
        return Utils.rotateCube(cube, facing)
                .getBB();
    }
    
    @OnlyIn(Dist.CLIENT)
    public void updateTextureIfNeeded() {
        // Reloads only when url has changed since the last loadTexture.
        if (!oldUrl.equals(url)) {
            loadTexture();
        }
    }
    
    @OnlyIn(Dist.CLIENT)
    public boolean shouldLoadTexture() {
        return !isTextureLoaded();
    }
    
    @OnlyIn(Dist.CLIENT)
    public boolean isTextureLoaded() {
        return textureWorker != null;
    }
    
    @OnlyIn(Dist.CLIENT)
    public void loadTexture() {
        // oldUrl is set first, so updateTextureIfNeeded sees this URL as already loaded.
        oldUrl = url;
        // The SHA-1 of the URL's characters names both the cache file and the texture location.
        String urlHash = Hashing.sha1()
                .hashUnencodedChars(url)
                .toString()
                .replaceAll("==", "");
        // The previous location is released before a new one is registered, so a URL change does
        // not leave the old texture behind.
        if (textureLocation != null) {
            textureManager.release(textureLocation);
        }
        // The location appends the frame's packed position (m_121878_), so two frames with the
        // same URL get separate textures yet share one cache file.
        textureLocation = new ResourceLocation("opf", "assets/opf/frames/" + urlHash + m_58899_().m_121878_());
        File file = new File(cacheDir.toString(), urlHash);
        textureWorker = new DownloadingTextureExtended(file, url, textureLocation, null, this);
        textureManager.m_118495_(textureLocation, textureWorker);
    }
    
    @OnlyIn(Dist.CLIENT)
    public void tickTexture() {
        // Only GIF textures are advanced each tick.
        if (textureWorker != null && textureWorker.isGif()) {
            textureWorker.tick();
        }
    }
    
}
