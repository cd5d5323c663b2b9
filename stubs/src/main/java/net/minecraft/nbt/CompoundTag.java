// Stand-in for Minecraft 1.20.1's CompoundTag: named values, missing ones read as 0, false or "".
package net.minecraft.nbt;

import java.util.TreeMap;

public class CompoundTag {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /**
     * Only a stored int gives its value here; Minecraft converts any numeric tag, such as a stored
     * float.
     */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Float f ? f : 0F;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
