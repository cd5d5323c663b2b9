// Stand-in for Forge's BuildCreativeModeTabContentsEvent: collects a tab's items.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuildCreativeModeTabContentsEvent {
    private final ResourceLocation tabKey;
    public final List<Item> items = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceLocation tabKey) {
        this.tabKey = tabKey;
    }

    /**
     * A ResourceLocation here; the real event returns a ResourceKey.
     */
    public ResourceLocation getTabKey() {
        return tabKey;
    }

    /** accept */
    public void m_246326_(Item item) {
        items.add(item);
    }
}
