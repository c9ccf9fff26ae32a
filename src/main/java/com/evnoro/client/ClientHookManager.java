package com.evnoro.client;

import com.evnoro.network.ClientboundHookSyncPacket;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gestisce la sincronizzazione dei ganci dal server sul client.
 */
@Mod.EventBusSubscriber(modid = "zombies_with_fishing_rods", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientHookManager {

    /**
     * A ConcurrentHashMap lets the client tick remove expired hooks while iterating values()
     * without a ConcurrentModificationException. Keys are hook ids sent by the server.
     */
    private static final Map<Integer, ClientVisualHook> ACTIVE_HOOKS = new ConcurrentHashMap<>();

    /**
     * Gestisce il tipo di sincronizzazione ricevuta dal server.
     */
    public static void handlePacket(ClientboundHookSyncPacket packet) {
        byte type = packet.getType();
        int hookId = packet.getHookId();

        // Types 0 to 3 are add, update, hooked and remove. Any other type is ignored.
        if (type == ClientboundHookSyncPacket.TYPE_SPAWN) {
            // ADD: Generazione visual bobber
            ClientVisualHook hook = new ClientVisualHook(
                    hookId,
                    packet.getZombieId(),
                    packet.getTargetPlayerId(),
                    packet.getPos(),
                    packet.getVel()
            );
            // An add with an id already present replaces the old hook and restarts its age at
            // zero.
            ACTIVE_HOOKS.put(hookId, hook);

        } else if (type == ClientboundHookSyncPacket.TYPE_UPDATE_POS) {
            // UPDATE: Correzione di posizione sincronizzata dal server
            ClientVisualHook hook = ACTIVE_HOOKS.get(hookId);
            // Updates and hooked packets for ids not in the map are dropped. This happens after
            // expiry or clear.
            if (hook != null) {
                hook.updatePos(packet.getPos(), packet.getVel());
            }

        } else if (type == ClientboundHookSyncPacket.TYPE_HOOKED) {
            // HOOKED: Gancio si aggancia sul giocatore bersaglio
            ClientVisualHook hook = ACTIVE_HOOKS.get(hookId);
            if (hook != null) {
                hook.setHooked(packet.getTargetPlayerId());
            }

        } else if (type == ClientboundHookSyncPacket.TYPE_REMOVE) {
            // REMOVE: Recupero dell'amo o distruzione
            ACTIVE_HOOKS.remove(hookId);
        }
    }

    /**
     * Ritorna la lista dei ganci attivi per il renderer.
     */
    public static Collection<ClientVisualHook> getActiveHooks() {
        // This is a live view of the map, not a copy. The renderer sees additions and removals as
        // they happen.
        return ACTIVE_HOOKS.values();
    }

    /**
     * Aggiorna il movimento locale del gancio client-side per renderlo fluido.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The client tick event fires for both START and END. Filtering on END advances each hook
        // once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Interrompe aggiornamenti di fisica se il gioco è in pausa
        if (Minecraft.m_91087_().m_91104_()) {
            // While paused, ages do not grow, so hooks do not expire.
            return;
        }

        for (ClientVisualHook hook : ACTIVE_HOOKS.values()) {
            hook.clientTick();

            // Rimuove i ganci visuali troppo vecchi
            if (hook.getTicksExisted() > 120) {
                // Hooks are dropped after 120 ticks even if the server never sent a remove. Later
                // packets for that id are then ignored.
                ACTIVE_HOOKS.remove(hook.getHookId());
            }
        }
    }

    public static void clear() {
        ACTIVE_HOOKS.clear();
    }
}
