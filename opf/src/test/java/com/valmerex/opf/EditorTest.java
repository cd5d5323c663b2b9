/*
 * Drives the client editor through text commands to the test host (place, use, click, type, slide,
 * tick, esc, screen). It checks what the editor shows and what each edit leaves in the frame, on
 * the server and on the client. Each test builds its own host on a fresh temporary game directory.
 */
package com.valmerex.opf;

import static com.valmerex.opf.TestHost.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmerex.opf.client.gui.GuiOPF;
import com.valmerex.opf.init.OPFBlocks;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorTest {
    @TempDir
    Path gameDir;

    @Test
    void rightClickOpensTheEditorOnTheClient() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        // After setSize 2 1, position 0 64 1 is a dummy part of the frame, so using it checks that
        // the editor also opens from a dummy.
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 2 1", "use 0 64 1");
        assertTrue(t.host.minecraft.screen instanceof GuiOPF);
        String screen = t.run("screen");
        // Every text must appear in the screen dump; the size labels echo the setSize 2 1 above.
        for (String shown : List.of("text 'Online Picture Frame' #FFFFFF", "value '" + OPFEntity.DEFAULT_URL + "'", "'Stitch'", "'Visible Frame'", "'Mirror X'",
                "'Mirror Y'", "'Done'", "'C'", "'X Size: 2'", "'Y Size: 1'", "'Speed: 80.0'")) {
            assertTrue(screen.contains(shown), shown);
        }
        t.run("esc");
        // With this flag cleared, using the same frame opens no screen.
        t.host.minecraft.f_91074_.m_150110_().f_35938_ = false;
        t.run("use 0 64 0");
        assertNull(t.host.minecraft.screen);
    }

    @Test
    void editsReachTheServerAndTheClientFollows() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        // Slider 1 sets the X size and slider 2 the Y size as max(1, (int) (value * 32)): 0.1
        // gives 3 and 0.07 gives 2, as the assertion below expects.
        t.run("place 0 64 0 east", "use 0 64 0", "click C", "type http://127.0.0.1:8000/a.gif", "tick", "slide 1 0.1", "slide 2 0.07",
                "click Mirror X", "click Done");
        assertNull(t.host.minecraft.screen);
        for (Level level : List.of(t.server(), t.client())) {
            OPFEntity frame = frame(level, 0, 64, 0);
            assertEquals(List.of(3, 2, true, "http://127.0.0.1:8000/a.gif"), List.of(frame.sizeX, frame.sizeY, frame.flippedX, frame.url));
            // At 3 by 2 the frame reaches z 2 and y 65, so that corner must be a dummy.
            assertSame(OPFBlocks.BLOCK_OPF_DUMMY.get(), level.m_8055_(new BlockPos(0, 65, 2)).m_60734_());
        }
        // Leaving with esc rather than Done still applies both toggles, and the new states show on
        // the main block and the dummy alike.
        t.run("use 0 64 1", "click Stitch", "click Visible Frame", "esc");
        for (Level level : List.of(t.server(), t.client())) {
            for (BlockPos pos : List.of(new BlockPos(0, 64, 0), new BlockPos(0, 65, 2))) {
                assertTrue(level.m_8055_(pos).m_61143_(OPFBlock.ATTACHED));
                assertFalse(level.m_8055_(pos).m_61143_(OPFBlock.VISIBLE));
            }
        }
    }

    @Test
    void onlyPictureUrlsAreKept() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east");
        // The rejected URL is reported in chat, but the size and mirror edits from the same
        // session still reach the server.
        String out = t.run("use 0 64 0", "click C", "type picture.txt", "slide 1 0.07", "click Mirror Y", "click Done");
        assertEquals("[chat] Invalid URL", out.lines().filter(line -> line.startsWith("[chat]")).findFirst().orElse(""));
        OPFEntity frame = frame(t.server(), 0, 64, 0);
        assertEquals(List.of(OPFEntity.DEFAULT_URL, 2, true), List.of(frame.url, frame.sizeX, frame.flippedY));
        // Extensions match without regard to case, and a space is stored as %20.
        for (String url : List.of("http://127.0.0.1/A.PNG", "http://127.0.0.1/b.jpg", "http://127.0.0.1/my picture.Gif")) {
            t.run("use 0 64 0", "click C", "type " + url, "click Done");
            assertEquals(url.replace(" ", "%20"), frame.url);
        }
    }

    @Test
    void slidersMapToSizesOfAtLeastOne() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "use 0 64 0");
        for (double value : new double[] {0, 0.5, 1}) {
            String screen = t.run("slide 1 " + value, "screen");
            // Values 0, 0.5 and 1 give sizes 1, 16 and 32.
            assertTrue(screen.contains("'X Size: " + Math.max(1, (int) (value * 32)) + "'"), screen);
        }
    }

    @Test
    void speedSliderShowsOnlyForGifs() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "use 0 64 0", "click C", "type a.png", "tick");
        // For a PNG URL the speed slider is listed as hidden; once the URL ends in .GIF, slider 3
        // sets the speed.
        assertTrue(t.run("screen").contains("hidden SpeedSlider"));
        t.run("click C", "type a.GIF", "tick", "slide 3 0.25", "click Done");
        assertEquals(0.25F, frame(t.server(), 0, 64, 0).speed);
    }

    @Test
    void floorFrameEditorHasNoStitchOrVisibleFrame() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        // A sneaking placement makes a floor frame.
        String screen = t.run("place 0 64 0 east sneak", "use 0 64 0", "screen");
        assertFalse(screen.contains("'Stitch'"), screen);
        assertFalse(screen.contains("'Visible Frame'"), screen);
        assertTrue(screen.contains("'Mirror X'"), screen);
    }

    @Test
    void onlyAPlayerWhoMayBuildWithinReachOfTheFrameEditsIt() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        // setSize 20 20 spans z 0 to 19 and y 64 to 83, so 0 83 19 is the far corner, and editing
        // from there works.
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 20 20", "use 0 83 19", "click Mirror X", "click Done");
        assertTrue(frame(t.server(), 0, 64, 0).flippedX);
        // A hand-built packet from the client copy, with flippedY added, is sent three times.
        // After the placement at z 40 it changes nothing; while the server player's flag is
        // cleared it changes nothing; with the flag set it is applied.
        PacketOPFUpdate packet = new PacketOPFUpdate(frame(t.client(), 0, 64, 0));
        packet.nbt.m_128379_("flippedY", true);
        t.run("place 0 64 40 east");
        OPFMod.NETWORK.sendToServer(packet);
        assertFalse(frame(t.server(), 0, 64, 0).flippedY);
        t.run("use 0 70 10");
        t.host.minecraft.serverPlayer.m_150110_().f_35938_ = false;
        OPFMod.NETWORK.sendToServer(packet);
        assertFalse(frame(t.server(), 0, 64, 0).flippedY);
        t.host.minecraft.serverPlayer.m_150110_().f_35938_ = true;
        OPFMod.NETWORK.sendToServer(packet);
        assertTrue(frame(t.server(), 0, 64, 0).flippedY);
    }

    @Test
    void packetSizesAreClampedToTheMaximum() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east");
        PacketOPFUpdate packet = new PacketOPFUpdate(frame(t.client(), 0, 64, 0));
        // 40 is over the limit, so the server clamps sizeX to MAX_SIZE; the dummy at z 31 shows
        // the frame was built out to its 32nd column.
        packet.nbt.m_128405_("sizeX", 40);
        OPFMod.NETWORK.sendToServer(packet);
        assertEquals(OPFEntity.MAX_SIZE, frame(t.server(), 0, 64, 0).sizeX);
        assertSame(OPFBlocks.BLOCK_OPF_DUMMY.get(), t.server().m_8055_(new BlockPos(0, 64, 31)).m_60734_());
    }
}
