/*
 * Checks the collision box that frame blocks report for each facing, for attached frames, and for
 * sized wall and floor frames, on the server and once on the client.
 */
package com.valmerex.opf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShapeTest {
    @TempDir
    Path gameDir;

    /**
     * Compares in the order minX, minY, minZ, maxX, maxY, maxZ, to within 1e-6.
     */
    private static void assertShape(Level level, int x, int y, int z, double... expected) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos);
        AABB box = state.m_60734_().m_5940_(state, level, pos, null).bounds();
        assertArrayEquals(expected, new double[] {box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()}, 1e-6);
    }

    @Test
    void wallFrameFollowsItsFacing() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "place 2 64 0 south", "place 4 64 0 west", "place 6 64 0 north");
        // Each facing puts the 0.05-thick slab against a different side: EAST at low x, SOUTH at
        // low z, WEST at high x and NORTH at high z.
        assertShape(t.server(), 0, 64, 0, 0, 0, 0, 0.05, 1, 1);
        assertShape(t.server(), 2, 64, 0, 0, 0, 0, 1, 1, 0.05);
        assertShape(t.server(), 4, 64, 0, 0.95, 0, 0, 1, 1, 1);
        assertShape(t.server(), 6, 64, 0, 0, 0, 0.95, 1, 1, 1);
    }

    @Test
    void attachedFrameAndItsDummiesLieOnTheFarSide() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 2 1");
        for (BlockPos pos : new BlockPos[] {new BlockPos(0, 64, 0), new BlockPos(0, 64, 1)}) {
            // ATTACHED is set to true on both cells; the slab then moves to x 0.95 to 1, and the
            // main block still spans both cells along z.
            t.server().m_7731_(pos, t.server().m_8055_(pos).m_61124_(OPFBlock.ATTACHED, true), 2);
        }
        assertShape(t.server(), 0, 64, 0, 0.95, 0, 0, 1, 1, 2);
        assertShape(t.server(), 0, 64, 1, 0.95, 0, 0, 1, 1, 1);
    }

    @Test
    void sizedFrameCoversItsWholeAreaAndDummiesTheirBlock() throws Exception {
        TestHost t = TestHost.forge(gameDir);
        t.run("place 0 64 0 east", "/assets/opf 0 64 0 setSize 3 2", "place 0 64 5 east sneak", "/assets/opf 0 64 5 setSize 3 2");
        // The main block covers the whole 3 by 2 area and a dummy only its own cell; the floor
        // frame lies in y 0 to 0.05, with its 3 along z and its 2 along x.
        assertShape(t.server(), 0, 64, 0, 0, 0, 0, 0.05, 2, 3);
        assertShape(t.server(), 0, 65, 2, 0, 0, 0, 0.05, 1, 1);
        assertShape(t.client(), 0, 65, 2, 0, 0, 0, 0.05, 1, 1);
        assertShape(t.server(), 0, 64, 5, 0, 0, 0, 2, 0.05, 3);
        assertShape(t.server(), 1, 64, 6, 0, 0, 0, 1, 0.05, 1);
    }
}
