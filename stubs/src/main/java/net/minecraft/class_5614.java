// Stand-in for Minecraft's BlockEntityRendererProvider under its Fabric name.
package net.minecraft;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface class_5614<T extends BlockEntity> {
    class_827<T> create(class_5615 context);

    /** Context: the font renderers draw text with. */
    class class_5615 {
        private final class_327 font = new class_327();

        /** getFont */
        public class_327 method_32143() {
            return font;
        }
    }
}
