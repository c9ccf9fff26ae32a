/*
 * Mod entry point, built by the mod loader: it registers the SERVER config spec with the loading
 * context, then the network packets.
 */
package com.evnoro;

import com.evnoro.config.ModConfig;
import com.evnoro.network.ModNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

@Mod("zombies_with_fishing_rods")
public class ZombiesWithFishingRods {

    public ZombiesWithFishingRods() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.SERVER, ModConfig.SPEC);
        ModNetwork.registerPackets();
    }
}
