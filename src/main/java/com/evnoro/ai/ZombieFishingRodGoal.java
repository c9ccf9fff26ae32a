package com.evnoro.ai;

import com.evnoro.config.ModConfig;
import com.evnoro.gameplay.ServerHookManager;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Goal che permette agli zombie di lanciare ami da pesca.
 */
public class ZombieFishingRodGoal extends Goal {

    private final Zombie zombie;
    /**
     * Starting far in the past lets the first cooldown check pass right away. With cooldown 40 at
     * tick 0, 0 - (-9999) = 9999, which is at least 40.
     */
    private int lastCastTick = -9999;

    public ZombieFishingRodGoal(Zombie zombie) {
        this.zombie = zombie;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (!zombie.m_21055_(Items.f_42523_)) {
            return false;
        }
        if (!zombie.m_6084_()) {
            return false;
        }
        
        // Evita che sparino un nuovo amo se ne hanno già uno attivo
        if (ServerHookManager.hasActiveHook(zombie)) {
            return false;
        }

        // Rispetta il cooldown di lancio configurato
        int cooldownConfig = ModConfig.CONFIG.CAST_COOLDOWN_TICKS.get();
        // A configured cooldown of zero or less never blocks a cast.
        if (zombie.f_19797_ - lastCastTick < cooldownConfig) {
            return false;
        }

        LivingEntity target = zombie.m_5448_();
        // Only a ServerPlayer target can trigger a cast. Other living targets end the check here.
        if (!(target instanceof ServerPlayer player) || !isTargetValid(player)) {
            return false;
        }

        double distSqr = zombie.m_20280_(player);
        // These are squared distances: 9.0 and 256.0 keep casts between 3 and 16 blocks.
        if (distSqr < 9.0 || distSqr > 256.0) { // Non lanciare se troppo vicino o troppo lontano
            return false;
        }

        if (!zombie.m_21574_().m_148306_(player)) {
            return false;
        }

        return true; 
    }

    @Override
    public boolean m_8045_() {
        return false; // Lancia un solo amo all'avvio del goal
    }

    @Override
    public void m_8056_() {
        LivingEntity target = zombie.m_5448_();
        // The target is read and validated again. If it changed or became invalid since the
        // earlier check, nothing is cast and no cooldown starts.
        if (target instanceof ServerPlayer player && isTargetValid(player)) {
            castFishingRod(player);
        }
    }

    private boolean isTargetValid(ServerPlayer player) {
        return player != null && player.m_6084_() && !player.m_5833_() && !player.m_7500_();
    }

    /**
     * Logica principale per il lancio dell'amo da parte dello zombie.
     */
    private void castFishingRod(ServerPlayer targetPlayer) {
        // The cooldown timestamp is set before anything is spawned, so every cast attempt starts a
        // new cooldown.
        lastCastTick = zombie.f_19797_;

        // Animazione di swing del braccio
        zombie.m_6674_(InteractionHand.MAIN_HAND);

        // Riproduci suono del lancio canna da pesca
        zombie.m_9236_().m_6263_(null, zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(),
                SoundEvents.f_11941_, SoundSource.HOSTILE, 1.0F, 0.4F / (zombie.m_217043_().m_188501_() * 0.4F + 0.8F));

        // Calcola un punto di partenza realistico della lenza (circa all'altezza delle mani)
        double rad = Math.toRadians(zombie.m_146908_());
        // (-sin, cos) of the yaw is the horizontal facing direction. At yaw 0 the offset is (0,
        // +0.35), i.e. 0.35 blocks toward +Z.
        double offsetX = -Math.sin(rad) * 0.35; // Un po' in avanti rispetto al centro
        double offsetZ = Math.cos(rad) * 0.35;

        Vec3 spawnPos = new Vec3(zombie.m_20185_() + offsetX, zombie.m_20188_() - 0.2, zombie.m_20189_() + offsetZ);

        // Vettore del movimento verso il Player target
        Vec3 targetPos = new Vec3(targetPlayer.m_20185_(), targetPlayer.m_20227_(0.5), targetPlayer.m_20189_());
        // This vector is not normalized, so its length grows with the distance to the target.
        Vec3 dir = targetPos.m_82546_(spawnPos);
        
        // Distanza orizzontale usata per alzare la traiettoria
        double horizDist = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        // The lift of 8% of the horizontal distance is added before normalizing, so farther
        // targets get a steeper aim. The speed always ends up at 1.35. For 10 blocks flat, (10,
        // 0.8) aims about 4.6 degrees up.
        double speed = 1.35; // Velocità costante dell'amo da pesca
        
        // Vettore velocità con compensazione parabolica per colpire il petto del giocatore
        Vec3 initialVel = new Vec3(
                dir.f_82479_,
                dir.f_82480_ + (horizDist * 0.08), 
                dir.f_82481_
        ).m_82541_().m_82490_(speed);

        // Avvia la simulazione dell'amo lato server
        ServerHookManager.spawnHook(zombie, targetPlayer, spawnPos, initialVel);
    }
}
