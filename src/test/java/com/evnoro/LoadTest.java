/*
 * Checks that Host.startServer loads the SERVER config from the serverconfig file that TestWorld
 * writes, and that a missing file is created with defaults and comments; each case uses its own
 * directory so the files never mix.
 */
package com.evnoro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnoro.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @TempDir Path dir;

    @Test
    void serverConfigIsReadAndOutOfRangeReadsAsDefault() throws Exception {
        new TestWorld(dir.resolve("set"), "pull_chance = 100\ncast_cooldown_ticks = 40\n");
        assertEquals(100, ModConfig.CONFIG.PULL_CHANCE.get());
        assertEquals(40, ModConfig.CONFIG.CAST_COOLDOWN_TICKS.get());

        // A pull_chance of 250 is outside 0 to 100 and reads as the default 50; the unset cooldown
        // reads 60, not the 40 from the previous load.
        new TestWorld(dir.resolve("bad"), "pull_chance = 250\n");
        assertEquals(50, ModConfig.CONFIG.PULL_CHANCE.get());
        assertEquals(60, ModConfig.CONFIG.CAST_COOLDOWN_TICKS.get());
    }

    @Test
    void missingConfigIsWrittenWithDefaultsAndComments() throws Exception {
        new TestWorld(dir, null);
        String toml = Files.readString(dir.resolve("serverconfig/zombies_with_fishing_rods-server.toml"));
        assertTrue(toml.contains("pull_chance = 50") && toml.contains("cast_cooldown_ticks = 60"), toml);
        assertTrue(toml.contains("#Range: 0 ~ 100") && toml.contains("#Range: 20 ~ 600") && toml.contains("FLAME's Zombie Lib"), toml);
    }
}
