// Stand-in for Forge's IForgeRegistry: names and their objects.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    public final String name;
    public final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public IForgeRegistry(String name) {
        this.name = name;
    }

    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
    }

    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
