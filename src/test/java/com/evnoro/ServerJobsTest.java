/*
 * Checks the server half: goal and rod setup, when a zombie casts, the hook's flight and life, and
 * the pull. TestWorld.aim puts a rod-holding zombie at (x, 0, 0) that targets a modded survival
 * player at (x, 0, distance). Host.tick runs the ticks, and the hook is seen only through the
 * ClientboundHookSyncPacket messages that each player's connection received. Zombies in one test
 * sit 100 or 200 blocks apart on x, beyond the 64-block range SyncTest shows, so each player's
 * packets come from its own zombie only.
 */
package com.evnoro;

import static com.evnoro.TestWorld.assertVec;
import static com.evnoro.TestWorld.fishingGoals;
import static com.evnoro.TestWorld.hookPackets;
import static com.evnoro.network.ClientboundHookSyncPacket.TYPE_HOOKED;
import static com.evnoro.network.ClientboundHookSyncPacket.TYPE_REMOVE;
import static com.evnoro.network.ClientboundHookSyncPacket.TYPE_SPAWN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnoro.equipment.FishingRodWeaponHandler;
import com.evnoro.network.ClientboundHookSyncPacket;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    @TempDir Path dir;

    @Test
    void spawnGivesServerZombiesOneGoal() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        Zombie zombie = new Zombie(w.level);
        w.level.addEntity(zombie);
        // Adding the same zombie twice still leaves one fishing goal; a zombie added to a
        // ClientLevel gets none.
        w.level.addEntity(zombie);
        assertEquals(1, fishingGoals(zombie));

        ClientLevel client = new ClientLevel();
        Zombie seen = new Zombie(client);
        client.addEntity(seen);
        assertEquals(0, fishingGoals(seen));
    }

    @Test
    void applyFishingRodEquipsTheRodAndOneGoal() throws Exception {
        new TestWorld(dir, null);
        Zombie zombie = new Zombie(new ServerLevel());
        // Applied twice to a zombie on a level it was never added to, the result is still one
        // goal, one main-hand stack and a drop chance of 0.085.
        FishingRodWeaponHandler.applyFishingRod(zombie, zombie.m_217043_());
        FishingRodWeaponHandler.applyFishingRod(zombie, zombie.m_217043_());
        assertEquals(new ItemStack(Items.f_42523_), zombie.items.get(EquipmentSlot.MAINHAND));
        assertEquals(0.085f, zombie.dropChances.get(EquipmentSlot.MAINHAND));
        assertEquals(1, fishingGoals(zombie));
    }

    @Test
    void castAimsAboveTheLineAtSpeed135WithSoundAndSwing() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        Zombie zombie = w.aim(0, 10);
        ServerPlayer player = (ServerPlayer) zombie.m_5448_();
        w.tick(1);

        ClientboundHookSyncPacket spawn = hookPackets(player).get(0);
        assertEquals(TYPE_SPAWN, spawn.getType());
        assertEquals(zombie.m_19879_(), spawn.getZombieId());
        assertEquals(player.m_19879_(), spawn.getTargetPlayerId());
        Vec3 vel = spawn.getVel();
        double speed = Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82480_ * vel.f_82480_ + vel.f_82481_ * vel.f_82481_);
        assertEquals(1.35, speed, 1e-9);
        // The straight line runs from the hook's start to the player's m_20227_(0.5) point; the
        // cast must point more than 0.05 higher in its y share, and forward along +z.
        Vec3 straight = new Vec3(0, player.m_20227_(0.5), 10).m_82546_(spawn.getPos()).m_82541_();
        assertTrue(vel.f_82480_ / speed > straight.f_82480_ + 0.05);
        assertTrue(vel.f_82481_ > 0);
        assertSame(SoundEvents.f_11941_, w.level.sounds.get(0).sound());
        assertEquals(InteractionHand.MAIN_HAND, zombie.swungHand);
    }

    @Test
    void noCastOutsideTheWindowWithoutRodSightOrLifeOrAtCreativeAndSpectators() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        // 2.9 and 16.1 blocks lie just outside the 3 to 16 block casting window.
        Zombie tooClose = w.aim(0, 2.9);
        Zombie tooFar = w.aim(100, 16.1);
        Zombie noRod = w.aim(200, 10);
        noRod.items.clear();
        Zombie atCreative = w.aim(300, 10);
        ((ServerPlayer) atCreative.m_5448_()).creative = true;
        Zombie atSpectator = w.aim(400, 10);
        ((ServerPlayer) atSpectator.m_5448_()).spectator = true;
        Zombie walled = w.aim(500, 10);
        // The box spans x 499 to 501, y 0 to 3 and z 5 to 6, across the path from the zombie at
        // (500, 0, 0) to its player at (500, 0, 10).
        w.level.walls.add(new AABB(499, 0, 5, 501, 3, 6));
        Zombie dead = w.aim(600, 10);
        dead.kill();
        w.tick(2);
        for (Zombie zombie : List.of(tooClose, tooFar, noRod, atCreative, atSpectator, walled, dead)) {
            assertTrue(hookPackets((ServerPlayer) zombie.m_5448_()).isEmpty());
        }
    }

    @Test
    void oneHookAtATimeThenTheCooldown() throws Exception {
        // Cooldown 20 ends while the hook is still out: the next cast waits for its removal.
        TestWorld w = new TestWorld(dir.resolve("short"), "pull_chance = 0\ncast_cooldown_ticks = 20\n");
        ServerPlayer player = (ServerPlayer) w.aim(0, 10).m_5448_();
        w.tick(1);
        // Removal comes more than 20 ticks after the cast, and the next spawn follows on the very
        // next tick.
        assertTrue(w.ticksUntil(player, TYPE_REMOVE, 40) > 20);
        assertEquals(1, w.ticksUntil(player, TYPE_SPAWN, 1));

        // Cooldown 60 outlasts the hook: casts 60 ticks apart.
        w = new TestWorld(dir.resolve("long"), "pull_chance = 0\n");
        player = (ServerPlayer) w.aim(0, 10).m_5448_();
        w.tick(1);
        // ticksUntil counts from the tick after the first cast, so the second cast lands on tick
        // 61, 60 ticks after the first.
        assertEquals(60, w.ticksUntil(player, TYPE_SPAWN, 80));
    }

    @Test
    void hookFliesUnderGravityAndDragThenStays14TicksOnThePlayer() throws Exception {
        TestWorld w = new TestWorld(dir, "pull_chance = 0\n");
        ServerPlayer player = (ServerPlayer) w.aim(0, 10).m_5448_();
        w.tick(2);
        List<ClientboundHookSyncPacket> sent = hookPackets(player);
        Vec3 pos = sent.get(0).getPos(), vel = sent.get(0).getVel();
        for (ClientboundHookSyncPacket update : sent.subList(1, 3)) {
            // Each tick moves the hook by the old velocity first, then a y velocity v becomes (v -
            // 0.035) × 0.92, so 0.2 would become 0.1518.
            pos = pos.m_82549_(vel);
            vel = vel.m_82520_(0, -0.035, 0).m_82490_(0.92);
            assertVec(pos.f_82479_, pos.f_82480_, pos.f_82481_, update.getPos());
            assertVec(vel.f_82479_, vel.f_82480_, vel.f_82481_, update.getVel());
        }
        assertTrue(w.ticksUntil(player, TYPE_HOOKED, 20) > 0);
        assertEquals(player.m_19879_(), hookPackets(player).get(hookPackets(player).size() - 1).getTargetPlayerId());
        // After the hooked packet the hook stays 14 more ticks, and its removal comes on the 15th.
        assertEquals(15, w.ticksUntil(player, TYPE_REMOVE, 40));
    }

    @Test
    void missIsRemovedAfter80TicksAndOwnerLossAtOnce() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        ServerPlayer dodger = (ServerPlayer) w.aim(0, 10).m_5448_();
        w.tick(1);
        // Moving the player to z = 30 after the cast makes the hook miss; its removal then comes
        // 80 ticks after the cast.
        dodger.setPos(0, 0, 30);
        assertEquals(80, w.ticksUntil(dodger, TYPE_REMOVE, 100));

        Zombie dies = w.aim(200, 10);
        Zombie dropsRod = w.aim(400, 10);
        w.tick(1);
        // Both zombies cast on the same tick; on the next tick, losing life or the rod makes the
        // hook's last packet a removal.
        dies.kill();
        dropsRod.items.clear();
        w.tick(1);
        for (Zombie owner : List.of(dies, dropsRod)) {
            List<ClientboundHookSyncPacket> got = hookPackets((ServerPlayer) owner.m_5448_());
            assertEquals(TYPE_REMOVE, got.get(got.size() - 1).getType());
        }
    }

    @Test
    void pullFollowsTheChanceAndLiftsMoreWhenTheZombieIsAbove() throws Exception {
        TestWorld w = new TestWorld(dir.resolve("always"), "pull_chance = 100\n");
        ServerPlayer flat = (ServerPlayer) w.aim(0, 10).m_5448_();
        Zombie above = w.aim(200, 10);
        above.setPos(198, 2, 0);
        w.ticksUntil(flat, TYPE_HOOKED, 20);
        // The flat player at 10 blocks is pushed (0, 0.3, -3.8) toward the zombie, both flags
        // f_19864_ and f_19812_ are set, and a motion packet for its own id is sent.
        assertVec(0, 0.3, -3.8, flat.getDeltaMovement());
        assertTrue(flat.f_19864_ && flat.f_19812_);
        assertTrue(flat.f_8906_.f_9742_.received.stream().anyMatch(p -> p instanceof ClientboundSetEntityMotionPacket m && m.id == flat.m_19879_()));
        w.tick(10);
        // Both horizontal pulls match 0.38 times the player-to-zombie offset: 0.38 × -10 = -3.8,
        // and 0.38 × (-2, -10) = (-0.76, -3.8); a zombie 2 blocks higher lifts by 0.85 instead of
        // 0.3.
        assertVec(-0.76, 0.85, -3.8, above.m_5448_().getDeltaMovement());

        w = new TestWorld(dir.resolve("never"), "pull_chance = 0\n");
        ServerPlayer kept = (ServerPlayer) w.aim(0, 10).m_5448_();
        w.ticksUntil(kept, TYPE_HOOKED, 20);
        assertSame(Vec3.f_82478_, kept.getDeltaMovement());
        assertTrue(kept.f_8906_.f_9742_.received.stream().noneMatch(ClientboundSetEntityMotionPacket.class::isInstance));
    }
}
