// Stand-in for Forge's SubscribeEvent marker.
package net.minecraftforge.eventbus.api;

public @interface SubscribeEvent {
}
