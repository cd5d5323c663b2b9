// Stand-in for Minecraft 1.20.1's BlockPos: an immutable block position.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {

    public BlockPos m_5484_(Direction direction, int steps) {
        return new BlockPos(getX + direction.stepX * steps, getY + direction.stepY * steps, getZ + direction.stepZ * steps);
    }

    public BlockPos m_6625_(int steps) {
        return new BlockPos(getX, getY - steps, getZ);
    }

    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    public long m_121878_() {
        return ((long) (getX & 0x3FFFFFF) << 38) | ((long) (getZ & 0x3FFFFFF) << 12) | (getY & 0xFFF);
    }

    public String m_123344_() {
        return getX + ", " + getY + ", " + getZ;
    }
}
