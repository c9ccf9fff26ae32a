/*
 * Builds a Forge config spec once, in the static initializer, with two server-tunable integers for
 * the fishing rod behaviour: the percent chance that a landed hook pulls its player, and the tick
 * cooldown between casts. SPEC is the built schema, and CONFIG holds the value handles that
 * gameplay code reads with get().
 */
package com.evnoro.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ModConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ServerConfig CONFIG;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // ServerConfig has to be built before build() runs, because its constructor registers each
        // value on the builder; a value defined after build() would not be in SPEC.
        CONFIG = new ServerConfig(builder);
        SPEC = builder.build();
    }

    public static class ServerConfig {
        public final ForgeConfigSpec.IntValue PULL_CHANCE;
        public final ForgeConfigSpec.IntValue CAST_COOLDOWN_TICKS;

        public ServerConfig(ForgeConfigSpec.Builder builder) {
            builder.comment(
                    "============================================================",
                    "Zombies With Fishing Rods Configuration",
                    "Equipment selection weights are managed centrally by FLAME's Zombie Lib.",
                    "============================================================"
            );

            // Values defined between push and pop are grouped under this section, and pop closes
            // it.
            builder.push("fishing_rod_mechanics");

            // ServerFishingHook reads this on each hit: 100 pulls without any roll and 0 never
            // pulls.
            PULL_CHANCE = builder.comment(
                    "Chance that a Fishing Rod hook which successfully latches onto a player will pull that player toward the zombie.",
                    "This is a PERCENTAGE (0-100), NOT a weight.",
                    "0 = never pull.",
                    "100 = always attempt to pull.",
                    "Range: 0 ~ 100")
                    .defineInRange("pull_chance", 50, 0, 100);

            // The default of 60 ticks is 3 seconds, and the bounds allow 1 to 30 seconds.
            CAST_COOLDOWN_TICKS = builder.comment(
                    "Cooldown in ticks between fishing rod casts for a zombie (20 ticks = 1 second).",
                    "Range: 20 ~ 600")
                    .defineInRange("cast_cooldown_ticks", 60, 20, 600);

            builder.pop();
        }
    }
}
