// Stand-in for Fabric's Environment marker.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
