/*
 * Serves a red PNG and a red-then-blue GIF from a local HTTP server. It checks how a frame
 * downloads, caches, draws, animates and fails on its picture. Downloads run on their own thread,
 * so tests poll the texture's loaded and error flags before checking pixels. The cache file for a
 * URL sits in opf_cache under the game directory, named by the SHA-1 of the URL.
 */
package com.valmerex.opf;

import static com.valmerex.opf.TestHost.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.hash.Hashing;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PictureTest {
    @TempDir
    Path gameDir;
    private HttpServer server;
    private String base;

    /**
     * A 2 by 2 picture of one colour, so any pixel identifies it.
     */
    private static BufferedImage filled(int rgb) {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 2, 2, new int[] {rgb, rgb, rgb, rgb}, 0, 2);
        return image;
    }

    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(filled(rgb), "png", out);
        return out.toByteArray();
    }

    /** A GIF of two frames, red then blue. */
    private static byte[] gif() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            writer.writeToSequence(new IIOImage(filled(0xFF0000), null, null), null);
            writer.writeToSequence(new IIOImage(filled(0x0000FF), null, null), null);
            writer.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    @BeforeEach
    void serve() throws IOException {
        Map<String, byte[]> pictures = Map.of("/red.png", png(0xFF0000), "/anim.gif", gif());
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pictures.get(exchange.getRequestURI().getPath());
            // Unknown paths get 404 with no body; missing.png fails this way.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    private static void awaitPicture(OPFEntity frame) throws InterruptedException {
        // Waits at most 500 times 10 ms, about five seconds, and returns either way; the
        // assertions that follow catch a timeout.
        for (int i = 0; i < 500 && !frame.textureWorker.loaded && !frame.textureWorker.error; i++) {
            Thread.sleep(10);
        }
    }

    private static int firstPixel(OPFEntity frame) {
        // Masks off alpha so colours compare as 0xRRGGBB.
        return frame.textureWorker.image().getRGB(0, 0) & 0xFFFFFF;
    }

    @Test
    void frameDrawsItsPictureOnceDownloadedAndFreesItWhenBroken() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setImage \"" + base + "red.png\"");
        String first = t.run("render");
        // Even before the download ends, the first render draws a quad with the frame's texture.
        assertTrue(first.contains("quad opf:assets/opf/frames/"), first);
        OPFEntity frame = frame(t.client(), 0, 64, 0);
        awaitPicture(frame);
        String drawn = t.run("render");
        assertFalse(drawn.contains("text '"), drawn);
        assertTrue(drawn.contains(frame.textureLocation + ": 2x2 first pixel #FF0000"), drawn);
        // The downloaded file stays in the cache under the hash of its URL.
        assertTrue(Files.isRegularFile(gameDir.resolve("opf_cache").resolve(Hashing.sha1().hashUnencodedChars(base + "red.png").toString())));
        t.run("break 0 64 0");
        // Breaking the frame releases its texture.
        assertTrue(t.run("render").contains(frame.textureLocation + ": released"));
    }

    @Test
    void pictureIsShownWhileStillLoading() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        // Nothing ever accepts or answers on this socket, so the download stays pending and the
        // placeholder text is drawn.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            t.run("place 0 64 0 east", "/assets/opf 0 64 0 setImage \"http://127.0.0.1:" + silent.getLocalPort() + "/slow.png\"");
            assertTrue(t.run("render").contains("text 'Still Loading ...' #00FF00"));
        }
    }

    @Test
    void cachedPictureIsReadWithoutDownload() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        String url = "http://127.0.0.1:1/cached.png";
        Files.createDirectories(gameDir.resolve("opf_cache"));
        // The picture is written straight into the cache under the URL's hash, so load finds a
        // file and reads it without connecting.
        Files.write(gameDir.resolve("opf_cache").resolve(Hashing.sha1().hashUnencodedChars(url).toString()), png(0x00FF00));
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setImage \"" + url + "\"", "render");
        OPFEntity frame = frame(t.client(), 0, 64, 0);
        awaitPicture(frame);
        assertTrue(frame.textureWorker.loaded);
        assertEquals(0x00FF00, firstPixel(frame));
    }

    @Test
    void gifFramesAdvanceWithSpeedAndWrap() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setImage \"" + base + "anim.gif\"", "render");
        OPFEntity frame = frame(t.client(), 0, 64, 0);
        awaitPicture(frame);
        assertTrue(frame.textureWorker.isGif());
        frame.speed = 0.5F;
        // Traced with one tick per render from picture 0, progress goes 0.5, then 1.0 with a step
        // to blue, then 0.5, then 1.0 back to red. Each colour therefore holds for two renders.
        int[] expected = {0xFF0000, 0xFF0000, 0x0000FF, 0x0000FF, 0xFF0000};
        for (int pixel : expected) {
            assertEquals(pixel, firstPixel(frame));
            t.run("render");
        }
        // At speed 1, the 0.5 left over reaches 1.5 in one render: one whole step, to blue.
        frame.speed = 1F;
        t.run("render");
        assertEquals(0x0000FF, firstPixel(frame));
    }

    @Test
    void failedDownloadShowsError() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setImage \"" + base + "missing.png\"", "render");
        OPFEntity frame = frame(t.client(), 0, 64, 0);
        awaitPicture(frame);
        assertTrue(frame.textureWorker.error);
        // After the 404 the frame shows a red Error text.
        assertTrue(t.run("render").contains("text 'Error' #FF0000"));
    }

    @Test
    void mirroringSwapsUAndV() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setImage \"http://127.0.0.1:1/a.png\"");
        OPFEntity frame = frame(t.client(), 0, 64, 0);
        // The default mapping puts u 1 at z 0 and u 0 at z 1, both with v 1. flippedX swaps the u
        // values and flippedY turns v to 0.
        assertTrue(t.run("render").contains("(-0.01 0.00 0.00 u=1.0 v=1.0) (-0.01 0.00 1.00 u=0.0 v=1.0)"));
        frame.flippedX = true;
        assertTrue(t.run("render").contains("(-0.01 0.00 0.00 u=0.0 v=1.0) (-0.01 0.00 1.00 u=1.0 v=1.0)"));
        frame.flippedX = false;
        frame.flippedY = true;
        assertTrue(t.run("render").contains("(-0.01 0.00 0.00 u=1.0 v=0.0) (-0.01 0.00 1.00 u=0.0 v=0.0)"));
    }
}
