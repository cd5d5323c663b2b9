/*
 * Loads a frame's picture off the render thread and steps through its pictures for animation. The
 * constructor starts a daemon thread running load. If the cache file is not already a file, load
 * first fills it from the URL. It then decodes the file with readFrames, passes the first picture
 * to upload, publishes the list and sets loaded; any IOException or RuntimeException sets error
 * instead. Other threads read the two volatile flags and the frames list to see the outcome. tick,
 * called from outside, moves through the published list at the entity's speed.
 */
package com.valmerex.opf.client;

import com.valmerex.opf.OPFEntity;
import com.valmerex.opf.OPFMod;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The picture of a frame: read from the cache file, or downloaded into it first, on a thread of
 * its own so that drawing goes on meanwhile. Every frame of a GIF is kept, and tick() moves
 * through them at the frame's speed.
 */
@OnlyIn(Dist.CLIENT)
public class DownloadingTextureExtended extends AbstractTexture {
    
    /**
     * Read only for its speed in tick.
     */
    private final OPFEntity frame;
    /**
     * Starts as an empty list and is replaced once by the loader thread, so isGif is false until
     * loading finishes.
     */
    private volatile List<BufferedImage> frames = List.of();
    /**
     * current is the index of the picture last uploaded by tick; progress carries the fraction of
     * a step between calls.
     */
    private int current;
    private float progress;
    
    /**
     * Written after frames, so a thread that reads loaded as true also sees the decoded list.
     */
    public volatile boolean loaded;
    public volatile boolean error;
    
    public DownloadingTextureExtended(File cacheFile, String url, ResourceLocation location, Object unused, OPFEntity frame) {
        this.frame = frame;
        Thread thread = new Thread(() -> load(cacheFile, url), "OPF picture " + location);
        // A daemon thread, so a download that never finishes does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }
    
    private void load(File cacheFile, String url) {
        try {
            if (!cacheFile.isFile()) {
                cacheFile.getParentFile().mkdirs();
                // The download is written under a .part name and moved into place only once
                // complete, so a cut-off download never sits under the cache name where a later
                // load would take it as cached.
                File part = new File(cacheFile.getPath() + ".part");
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                Files.move(part.toPath(), cacheFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            List<BufferedImage> read = readFrames(cacheFile);
            // The first picture goes to upload before frames and loaded change, so code that sees
            // them set finds it already passed on.
            upload(read.get(0));
            frames = read;
            loaded = true;
        } catch (IOException | RuntimeException e) {
            OPFMod.LOGGER.warn("Could not load picture {}: {}", url, e.toString());
            error = true;
        }
    }
    
    /** Decodes each picture in the file; GIF frames are drawn over the ones before at their offsets. */
    private static List<BufferedImage> readFrames(File file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("Not a PNG, JPG or GIF picture");
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            List<BufferedImage> read = new ArrayList<>();
            BufferedImage canvas = null;
            // getNumImages(true) scans the whole file to count pictures. Each composed picture
            // keeps the first picture's size: a 4x4 first frame followed by a 2x2 frame at offset
            // (1, 1) gives a 4x4 copy of the first with the second drawn over its middle.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                BufferedImage image = reader.read(i);
                int x = 0;
                int y = 0;
                // Only GIF pictures carry offsets; all others are drawn at (0, 0).
                if (reader.getFormatName().equalsIgnoreCase("gif")) {
                    IIOMetadataNode descriptor = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0"))
                            .getElementsByTagName("ImageDescriptor").item(0);
                    x = Integer.parseInt(descriptor.getAttribute("imageLeftPosition"));
                    y = Integer.parseInt(descriptor.getAttribute("imageTopPosition"));
                }
                BufferedImage composed = new BufferedImage(canvas == null ? image.getWidth() : canvas.getWidth(), canvas == null ? image.getHeight() : canvas.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics = composed.createGraphics();
                graphics.drawImage(canvas, 0, 0, null);
                graphics.drawImage(image, x, y, null);
                graphics.dispose();
                read.add(canvas = composed);
            }
            reader.dispose();
            if (read.isEmpty()) {
                throw new IOException("No picture in the file");
            }
            return read;
        }
    }
    
    public boolean isGif() {
        return frames.size() > 1;
    }
    
    /** Moves on by the frame's speed (0..1) of a picture each call, wrapping round at the end. */
    public void tick() {
        // Reads the volatile list once, so the size and the element come from the same list.
        List<BufferedImage> all = frames;
        progress += frame.speed;
        if (progress >= 1) {
            // Whole steps are taken and the fraction is kept. At speed 0.5 the picture changes
            // every second call; at 2.5 from zero it jumps two pictures and keeps 0.5. The modulo
            // wraps back to the first picture.
            current = (current + (int) progress) % all.size();
            progress -= (int) progress;
            upload(all.get(current));
        }
    }
}
