package com.valmerex.opf;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import team.creative.creativecore.common.util.math.box.AlignedBox;

public class Utils {
    
    /**
     * Boxes are built for a frame facing EAST. Each clockwise quarter turn seen from above (EAST,
     * SOUTH, WEST, NORTH) turns the box about the block's vertical centre line, taking (x, z) to
     * (1 - z, x). UP and DOWN leave it as it is.
     */
    public static AlignedBox rotateCube(AlignedBox cube, Direction direction) {
        int turns = switch (direction) {
            case SOUTH -> 1;
            case WEST -> 2;
            case NORTH -> 3;
            default -> 0;
        };
        // With one turn (SOUTH), x 0..0.1 and z 0..1 become x 1..0 and z 0..0.1.
        float minX = cube.minX, minZ = cube.minZ, maxX = cube.maxX, maxZ = cube.maxZ;
        for (int i = 0; i < turns; i++) {
            float turnedMinX = 1 - minZ, turnedMaxX = 1 - maxZ;
            minZ = minX;
            maxZ = maxX;
            minX = turnedMinX;
            maxX = turnedMaxX;
        }
        // Min and max are taken again because 1 - z swaps the ends, as in the 1..0 above.
        return new AlignedBox(Math.min(minX, maxX), Math.min(cube.minY, cube.maxY), Math.min(minZ, maxZ),
                Math.max(minX, maxX), Math.max(cube.minY, cube.maxY), Math.max(minZ, maxZ));
    }
    
    public static VoxelShape toVoxelShape(AlignedBox cube) {
        return Shapes.create(cube.getBB());
    }
}
