/*
 * Fabric mod entry point whose initialization hook simply calls OPFMod.init.
 */
package com.valmerex.opf.fabric;

import com.valmerex.opf.OPFMod;

import net.fabricmc.api.ModInitializer;

public class OPFModFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        OPFMod.init();
    }
}
