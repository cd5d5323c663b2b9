// Stand-in for Minecraft 1.20.1's Packet: a message between server and client.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
