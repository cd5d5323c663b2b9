// Stand-in for creativecore's AlignedBox: a box with float bounds.
package team.creative.creativecore.common.util.math.box;

import net.minecraft.world.phys.AABB;

public class AlignedBox {
    public float minX, minY, minZ, maxX, maxY, maxZ;

    public AlignedBox(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        set(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public AlignedBox(AABB box) {
        this((float) box.minX(), (float) box.minY(), (float) box.minZ(), (float) box.maxX(), (float) box.maxY(), (float) box.maxZ());
    }

    public void set(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public AABB getBB() {
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
