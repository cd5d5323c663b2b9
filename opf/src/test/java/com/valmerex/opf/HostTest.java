/*
 * Checks the frame's blocks, commands, drops, saving and networking through the test host, mostly
 * asserting that the server level and the client level agree. For a frame placed facing east, a
 * wall frame grows along +z for sizeX and upward for sizeY. A floor frame grows along +z for sizeX
 * and along +x for sizeY. Dummy blocks fill every cell except the main one.
 */
package com.valmerex.opf;

import static com.valmerex.opf.TestHost.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmerex.opf.init.OPFBlocks;
import com.valmerex.opf.init.OPFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class HostTest {
    @TempDir
    Path gameDir;

    /**
     * Gives the block at a position, for comparison with the registered blocks.
     */
    private static Block block(Level level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    /**
     * The six cells of a 3 by 2 wall frame placed facing east at 0 64 0: z 0 to 2 at heights 64
     * and 65, with the main block at 0 64 0.
     */
    private static final int[][] WALL_3_BY_2 = {{0, 64, 0}, {0, 64, 1}, {0, 64, 2}, {0, 65, 0}, {0, 65, 1}, {0, 65, 2}};

    @ParameterizedTest
    @ValueSource(strings = {"com.valmerex.opf.OPFMod", "com.valmerex.opf.fabric.OPFModFabric"})
    void startRegistersEveryPart(String startClass) throws Exception {
        // Runs once per start class; each class must log every registration, from the three blocks
        // to the command.
        TestHost t = new TestHost(startClass, gameDir);
        for (String line : List.of("registered block opf:opf", "registered block opf:opfdummy", "registered block opf:opffloordummy",
                "registered item opf:opf", "registered block_entity_type opf:opf", "registered renderer for opf:opf",
                "registered packet com.valmerex.opf.PacketOPFUpdate", "registered command /assets/opf", "opf:opf (Online Picture Frame)")) {
            assertTrue(t.started.contains(line), line);
        }
    }

    @Test
    void placesWallFrameAndFloorFrame() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        // The second frame is placed sneaking, so it lies on the floor and its own block is not
        // visible.
        t.run("place 0 64 0 east", "place 0 64 5 east sneak", "/assets/opf 0 64 5 setSize 3 2");
        for (Level level : List.of(t.server(), t.client())) {
            BlockState wall = level.m_8055_(new BlockPos(0, 64, 0));
            assertEquals(Direction.EAST, wall.m_61143_(OPFBlock.FACING));
            assertTrue(wall.m_61143_(OPFBlock.VISIBLE));
            assertFalse(frame(level, 0, 64, 0).onFloor);
            assertFalse(level.m_8055_(new BlockPos(0, 64, 5)).m_61143_(OPFBlock.VISIBLE));
            assertTrue(frame(level, 0, 64, 5).onFloor);
            // Sized 3 by 2 at 0 64 5, the floor frame covers z 5 to 7 and x 0 to 1; these are its
            // five dummies.
            for (int[] p : new int[][] {{0, 64, 6}, {0, 64, 7}, {1, 64, 5}, {1, 64, 6}, {1, 64, 7}}) {
                assertSame(OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get(), block(level, p[0], p[1], p[2]));
            }
            AABB shape = OPFEntity.getBoundingBox(frame(level, 0, 64, 5));
            for (int x = -3; x <= 3; x++) {
                for (int z = 2; z <= 8; z++) {
                    // The box is relative to the main block, so each block's centre is shifted by
                    // the main block's position: for x 1, z 7 the centre becomes (1.5, 2.5). A
                    // block must be a floor dummy exactly when its centre falls in the box and it
                    // is not the main block.
                    boolean inShape = shape.minX() < x + 0.5 && x + 0.5 < shape.maxX() && shape.minZ() < z - 4.5 && z - 4.5 < shape.maxZ();
                    boolean dummy = block(level, x, 64, z) == OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get();
                    assertEquals(inShape && (x != 0 || z != 5), dummy, x + " 64 " + z);
                }
            }
        }
    }

    @Test
    void commandsResizeAndSetImageFromAnyPart() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 3 2");
        // setImage is sent to a dummy and must reach the main block. The other two commands fail,
        // one for a position with no frame and one for a size above 32, and both leave the frame
        // as it was.
        String out = t.run("/assets/opf 0 65 2 setImage \"http://127.0.0.1:1/a.png\"", "/assets/opf 9 9 9 setSize 2 2", "/assets/opf 0 64 0 setSize 33 1");
        for (Level level : List.of(t.server(), t.client())) {
            for (int[] p : WALL_3_BY_2) {
                assertSame(p[1] == 64 && p[2] == 0 ? OPFBlocks.BLOCK_OPF.get() : OPFBlocks.BLOCK_OPF_DUMMY.get(), block(level, p[0], p[1], p[2]));
            }
            assertEquals("http://127.0.0.1:1/a.png", frame(level, 0, 64, 0).url);
            assertEquals(3, frame(level, 0, 64, 0).sizeX);
        }
        assertTrue(out.contains("[chat] No OPF found at 9, 9, 9"), out);
        assertTrue(out.contains("[chat] Integer must not be more than 32, found 33"), out);
    }

    @Test
    void breakingAPartRemovesTheFrameAndDropsOneItem() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 3 2");
        // Breaking one dummy in the middle must clear all six cells on both sides and drop exactly
        // one item.
        String out = t.run("break 0 65 1");
        for (int[] p : WALL_3_BY_2) {
            assertTrue(t.server().m_8055_(new BlockPos(p[0], p[1], p[2])).m_60795_());
            assertTrue(t.client().m_8055_(new BlockPos(p[0], p[1], p[2])).m_60795_());
        }
        assertEquals("drop opf:opf", out.strip());
    }

    @Test
    void saveAndReloadKeepEveryFrame() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 2 2", "/assets/opf 0 64 0 setImage \"http://127.0.0.1:1/a.png\"", "place 0 64 5 east sneak");
        // Set directly on the server entity, with no command, to check that saving keeps fields
        // beyond size and URL.
        frame(t.server(), 0, 64, 0).flippedY = true;
        Level before = t.server();
        t.run("save", "reload");
        // The reload must give a new level, so the checks below read loaded data and not the old
        // objects.
        assertNotSame(before, t.server());
        for (Level level : List.of(t.server(), t.client())) {
            OPFEntity wall = frame(level, 0, 64, 0);
            assertEquals(List.of(2, 2, "http://127.0.0.1:1/a.png", true), List.of(wall.sizeX, wall.sizeY, wall.url, wall.flippedY));
            assertSame(OPFBlocks.BLOCK_OPF_DUMMY.get(), block(level, 0, 65, 1));
            assertTrue(frame(level, 0, 64, 5).onFloor);
        }
    }

    @Test
    void showPrintsTheShapeAndRotateAndMirrorTurnFacing() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        String out = t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 3 2", "show 0 64 0");
        assertTrue(out.contains("server opf:opf[facing=east, attached=false, visible=true]"), out);
        // The shape spans the whole frame from the main block: 0.05 thick, 2 high and 3 wide.
        assertTrue(out.contains("shape x 0.00..0.05 y 0.00..2.00 z 0.00..3.00"), out);
        OPFBlock block = OPFBlocks.BLOCK_OPF.get();
        BlockState east = block.m_49966_();
        // With Rotation.CLOCKWISE_90, EAST becomes SOUTH; Mirror.FRONT_BACK gives WEST, and
        // Mirror.LEFT_RIGHT leaves EAST.
        assertEquals(Direction.SOUTH, block.m_6843_(east, Rotation.CLOCKWISE_90).m_61143_(OPFBlock.FACING));
        assertEquals(Direction.WEST, block.m_6943_(east, Mirror.FRONT_BACK).m_61143_(OPFBlock.FACING));
        assertEquals(Direction.EAST, block.m_6943_(east, Mirror.LEFT_RIGHT).m_61143_(OPFBlock.FACING));
    }

    @Test
    void resizeIsCutAtAnObstacleAndShrinkingRemovesDummies() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("block 0 64 2", "place 0 64 0 east", "/assets/opf 0 64 0 setSize 3 2");
        // The obstacle at z 2 cuts the width from 3 to 2, and the upper cell of that column stays
        // empty too.
        assertEquals(2, frame(t.server(), 0, 64, 0).sizeX);
        assertTrue(t.server().m_8055_(new BlockPos(0, 65, 2)).m_60795_());
        t.run("/assets/opf 0 64 0 setSize 1 1");
        for (int[] p : WALL_3_BY_2) {
            // After shrinking to 1 by 1, only the main block and the obstacle remain.
            boolean kept = p[1] == 64 && p[2] == 0 || p[1] == 64 && p[2] == 2;
            assertEquals(kept, !t.server().m_8055_(new BlockPos(p[0], p[1], p[2])).m_60795_());
        }
        // A column blocked partway up lowers the whole frame, on the wall and on the floor, and breaking leaves no dummy.
        t.run("block 0 65 5", "place 0 64 3 east", "/assets/opf 0 64 3 setSize 3 3", "block 6 64 6", "place 5 64 5 east sneak", "/assets/opf 5 64 5 setSize 3 3");
        OPFEntity wall = frame(t.server(), 0, 64, 3);
        OPFEntity floor = frame(t.server(), 5, 64, 5);
        // Each obstacle sits in the second row of its frame, so sizeY drops to 1 while all three
        // columns are kept, on the wall and on the floor.
        assertEquals(List.of(3, 1, 3, 1), List.of(wall.sizeX, wall.sizeY, floor.sizeX, floor.sizeY));
        t.run("break 0 64 3", "break 5 64 5");
        for (Level level : List.of(t.server(), t.client())) {
            // The scan covers both frames and their obstacles; no dummy may be left after the two
            // main blocks break.
            for (int x = 0; x <= 8; x++) {
                for (int y = 64; y <= 67; y++) {
                    for (int z = 0; z <= 8; z++) {
                        Block block = block(level, x, y, z);
                        assertTrue(block != OPFBlocks.BLOCK_OPF_DUMMY.get() && block != OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get(), x + " " + y + " " + z);
                    }
                }
            }
        }
    }

    @Test
    void dummyFindsItsMainBlockFromAnyPosition() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        // The south-facing wall frame grows toward -x, and the north-facing floor frame toward +x
        // and -z. From every listed cell, the wall's main cell included, findMainTE must return
        // that frame's entity.
        t.run("place 0 64 0 south", "/assets/opf 0 64 0 setSize 3 2", "place 0 64 5 north sneak", "/assets/opf 0 64 5 setSize 3 2");
        OPFEntity wall = frame(t.server(), 0, 64, 0);
        for (int[] p : new int[][] {{0, 64, 0}, {-1, 64, 0}, {-2, 64, 0}, {0, 65, 0}, {-1, 65, 0}, {-2, 65, 0}}) {
            assertSame(wall, OPFBlocks.BLOCK_OPF_DUMMY.get().findMainTE(t.server(), new BlockPos(p[0], p[1], p[2])));
        }
        OPFEntity floor = frame(t.server(), 0, 64, 5);
        for (int[] p : new int[][] {{1, 64, 5}, {2, 64, 5}, {0, 64, 4}, {1, 64, 4}, {2, 64, 4}}) {
            assertSame(floor, OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get().findMainTE(t.server(), new BlockPos(p[0], p[1], p[2])));
        }
    }

    @Test
    void onlyTheMainBlockDropsTheFrameItem() throws Exception {
        TestHost.forge(gameDir);
        // Called with null arguments, the main block gives exactly one stack, the frame item, and
        // each dummy gives none.
        List<ItemStack> main = OPFBlocks.BLOCK_OPF.get().m_49635_(null, null);
        assertEquals(1, main.size());
        assertSame(OPFItems.ITEM_OPF.get(), main.get(0).getItem());
        assertTrue(OPFBlocks.BLOCK_OPF_DUMMY.get().m_49635_(null, null).isEmpty());
        assertTrue(OPFBlocks.BLOCK_OPF_DUMMY_FLOOR.get().m_49635_(null, null).isEmpty());
    }

    @Test
    void commandsNeedPermissionLevelTwo() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east");
        // At level 1 the command is not even recognised, so the size stays 1.
        t.host.permissionLevel = 1;
        String out = t.run("/assets/opf 0 64 0 setSize 2 2");
        assertTrue(out.startsWith("[chat] Unknown or incomplete command"), out);
        assertEquals(1, frame(t.server(), 0, 64, 0).sizeX);
    }

    @Test
    void anUnregisteredPacketTypeIsNotDelivered() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east");
        OPFEntity client = frame(t.client(), 0, 64, 0);
        client.sizeX = 2;
        // This class in the network package shares the name but is not the registered one, so only
        // the second send changes the server copy.
        OPFMod.NETWORK.sendToServer(new com.valmerex.opf.network.PacketOPFUpdate(client));
        assertEquals(1, frame(t.server(), 0, 64, 0).sizeX);
        OPFMod.NETWORK.sendToServer(new PacketOPFUpdate(client));
        assertEquals(2, frame(t.server(), 0, 64, 0).sizeX);
    }
}
