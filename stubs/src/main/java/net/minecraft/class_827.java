// Stand-in for Minecraft's BlockEntityRenderer under its Fabric name.
package net.minecraft;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface class_827<T extends BlockEntity> {
    /** render */
    void method_3569(T blockEntity, float partialTick, class_4587 poseStack, class_4597 buffers, int light, int overlay);

    /** shouldRenderOffScreen */
    default boolean method_3563(T blockEntity) {
        return false;
    }

    /** getViewDistance */
    default int method_33893() {
        return 64;
    }
}
