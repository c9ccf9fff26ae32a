/*
 * Keeps a process-wide registry of server-simulated fishing hooks keyed by integer id, advances
 * each hook once per server tick, and mirrors each hook's lifecycle to nearby clients. spawnHook
 * assigns an id, stores the hook and sends a spawn packet. At each tick end, every hook's tick()
 * runs, and any hook that returns false is announced as removed and dropped. ServerFishingHook
 * sends its position and hooked updates through broadcastVisualPacket, so all of a hook's packets
 * go to nearby modded players.
 */
package com.evnoro.gameplay;

import com.evnoro.network.ClientboundHookSyncPacket;
import com.evnoro.network.ModNetwork;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "zombies_with_fishing_rods", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerHookManager {

    /**
     * incrementAndGet runs before the value is used, so the first hook id is 1001.
     */
    private static final AtomicInteger ID_COUNTER = new AtomicInteger(1000);
    private static final Map<Integer, ServerFishingHook> ACTIVE_HOOKS = new ConcurrentHashMap<>();

    public static ServerFishingHook spawnHook(Zombie owner, ServerPlayer targetPlayer, Vec3 spawnPos, Vec3 initialVel) {
        int hookId = ID_COUNTER.incrementAndGet();
        ServerFishingHook hook = new ServerFishingHook(hookId, owner, targetPlayer, spawnPos, initialVel);
        ACTIVE_HOOKS.put(hookId, hook);

        // Broadcast spawn state to all clients within visual rendering distance
        if (owner.m_9236_() instanceof ServerLevel level) {
            broadcastVisualPacket(level, spawnPos,
                    ClientboundHookSyncPacket.spawn(hookId, owner.m_19879_(), targetPlayer.m_19879_(), spawnPos, initialVel));
        }

        return hook;
    }

    /**
     * Scans every active hook and matches the owner by reference, so the cost grows with the
     * number of hooks.
     */
    public static boolean hasActiveHook(Zombie owner) {
        for (ServerFishingHook hook : ACTIVE_HOOKS.values()) {
            if (hook.getOwner() == owner) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both the START and END phases, and without this check every
        // hook would advance twice per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // The ConcurrentHashMap iterator supports remove() and tolerates hooks that spawnHook adds
        // while the loop runs.
        Iterator<Map.Entry<Integer, ServerFishingHook>> it = ACTIVE_HOOKS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ServerFishingHook> entry = it.next();
            ServerFishingHook hook = entry.getValue();

            boolean alive = hook.tick();
            if (!alive) {
                // Broadcast removal
                if (hook.getOwner().m_9236_() instanceof ServerLevel level) {
                    // The removal is sent from the hook's last position, so it reaches players
                    // near where the hook was last seen.
                    broadcastVisualPacket(level, hook.getPos(),
                            ClientboundHookSyncPacket.remove(hook.getHookId()));
                }
                it.remove();
            }
        }
    }

    public static void broadcastVisualPacket(ServerLevel level, Vec3 pos, Object packet) {
        // Squared distance is compared to avoid a square root, and a 64-block radius gives 4096.
        double maxDistSqr = 64.0 * 64.0; // Visual render radius 64 blocks
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20238_(pos) <= maxDistSqr) {
                // Only send packets to players with Zombie Fishing Rods installed
                if (ModNetwork.isClientModded(player)) {
                    ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
                }
            }
        }
    }
}
