// Stand-in for Minecraft 1.20.1's VoxelShape: one box.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB bounds) {
}
