package com.evnoro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evnoro.ai.ZombieFishingRodGoal;
import com.evnoro.client.ClientHookManager;
import com.evnoro.equipment.FishingRodWeaponHandler;
import com.evnoro.network.ClientboundHookSyncPacket;
import com.evnoro.network.ModNetwork;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

/** Test helper: loads the mod once through the host as a client, then starts its integrated server on a fresh level. */
class TestWorld {
    final ServerLevel level = new ServerLevel();

    static {
        try {
            Host.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** serverToml: the [fishing_rod_mechanics] lines of the server config, or null for no file. */
    TestWorld(Path runDir, String serverToml) throws Exception {
        if (serverToml != null) {
            Path file = runDir.resolve("serverconfig/zombies_with_fishing_rods-server.toml");
            Files.createDirectories(file.getParent());
            Files.writeString(file, "[fishing_rod_mechanics]\n" + serverToml);
        }
        Host.startServer(runDir);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = null;
        mc.paused = false;
        ClientHookManager.clear();
    }

    ServerPlayer player(double x, double z, String channelVersion) {
        ServerPlayer player = new ServerPlayer(level, new Connection(channelVersion));
        player.setPos(x, 0, z);
        Host.connect(level, player);
        return player;
    }

    /** A zombie with a rod at (x, 0, 0) targeting a modded survival player at (x, 0, distance). */
    Zombie aim(double x, double distance) {
        Zombie zombie = new Zombie(level);
        zombie.setPos(x, 0, 0);
        level.addEntity(zombie);
        FishingRodWeaponHandler.applyFishingRod(zombie, zombie.m_217043_());
        zombie.setTarget(player(x, distance, ModNetwork.PROTOCOL_VERSION));
        return zombie;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Host.tick(level);
    }

    /** Ticks until the player gets a hook packet of this type: how many ticks that took, or -1 past max. */
    int ticksUntil(ServerPlayer player, byte type, int max) {
        for (int t = 1; t <= max; t++) {
            int before = hookPackets(player).size();
            tick(1);
            if (hookPackets(player).stream().skip(before).anyMatch(p -> p.getType() == type)) return t;
        }
        return -1;
    }

    static List<ClientboundHookSyncPacket> hookPackets(ServerPlayer player) {
        return player.f_8906_.f_9742_.received.stream().filter(ClientboundHookSyncPacket.class::isInstance).map(ClientboundHookSyncPacket.class::cast).toList();
    }

    static long fishingGoals(Zombie zombie) {
        return zombie.f_21345_.m_148105_().stream().filter(g -> g.m_26015_() instanceof ZombieFishingRodGoal).count();
    }

    static void assertVec(double x, double y, double z, Vec3 actual) {
        assertEquals(x, actual.f_82479_, 1e-4);
        assertEquals(y, actual.f_82480_, 1e-4);
        assertEquals(z, actual.f_82481_, 1e-4);
    }
}
