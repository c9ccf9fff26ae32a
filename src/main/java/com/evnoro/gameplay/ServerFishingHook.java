package com.evnoro.gameplay;

import com.evnoro.config.ModConfig;
import com.evnoro.network.ClientboundHookSyncPacket;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Hook simulated on the server without an entity. ServerHookManager calls tick() once per server
 * tick and drops the hook when it returns false.
 */
public class ServerFishingHook {
    public enum State { TRAVELLING, HOOKED }

    private final int hookId;
    private final Zombie owner;
    private final ServerPlayer targetPlayer;
    private final ServerLevel level;

    private Vec3 pos;
    private Vec3 vel;
    private State state = State.TRAVELLING;
    private int lifeTicks = 0;
    private int attachedTicks = 0;

    // Lifespan limits for the hook
    private static final int MAX_LIFE_TICKS = 80; // 4 seconds max flight
    /**
     * attachedTicks rises before the check, so a hooked hook lives 14 ticks and is removed on the
     * 15th. Flight works the same way: removed on tick 81.
     */
    private static final int HOOK_ATTACH_TICKS = 14; // ~0.7 seconds attached to the player before disappearing

    public ServerFishingHook(int hookId, Zombie owner, ServerPlayer targetPlayer, Vec3 spawnPos, Vec3 initialVel) {
        this.hookId = hookId;
        this.owner = owner;
        this.targetPlayer = targetPlayer;
        this.level = (ServerLevel) owner.m_9236_();
        this.pos = spawnPos;
        this.vel = initialVel;
    }

    public boolean tick() {
        // Failing either owner check ends the hook at once, in either state, before lifeTicks
        // advances.
        if (!this.owner.m_6084_() || !this.owner.m_21055_(Items.f_42523_)) {
            return false;
        }

        this.lifeTicks++;

        if (this.state == State.TRAVELLING) {
            return tickTravelling();
        } else if (this.state == State.HOOKED) {
            return tickHooked();
        }
        return lifeTicks <= MAX_LIFE_TICKS;
    }

    /**
     * The hit test runs before moving. It checks the box spanning this tick's segment, so a fast
     * hook cannot skip past the player between two ticks.
     */
    private boolean tickTravelling() {
        Vec3 currentPos = this.pos;
        Vec3 nextPos = currentPos.m_82549_(this.vel);

        // Collision detection against target player bounding box
        boolean hit = false;
        // A target that fails these checks is never hit, and the hook flies on until
        // MAX_LIFE_TICKS.
        if (this.targetPlayer != null && this.targetPlayer.m_6084_() && !this.targetPlayer.m_5833_() && !this.targetPlayer.m_7500_()) {
            // Expand player hitbox slightly for better forgiving gameplay collision
            AABB playerBox = this.targetPlayer.m_20191_().m_82400_(0.6);
            if (playerBox.m_82381_(new AABB(currentPos, nextPos)) || playerBox.m_82390_(nextPos)) {
                hit = true;
            }
        }

        if (hit) {
            this.state = State.HOOKED;
            this.attachedTicks = 0;

            // Hook attach sound
            this.level.m_6263_(null, this.targetPlayer.m_20185_(), this.targetPlayer.m_20186_(), this.targetPlayer.m_20189_(),
                    SoundEvents.f_11939_, SoundSource.HOSTILE, 1.0f, 1.2f);

            // Apply pull physics
            onPlayerHooked(this.targetPlayer);

            // Broadcast hooked state to clients
            ServerHookManager.broadcastVisualPacket(this.level, this.pos,
                    ClientboundHookSyncPacket.hooked(this.hookId, this.targetPlayer.m_19879_()));

            // The position is not advanced on a hit. From here on only HOOK_ATTACH_TICKS limits
            // the hook, not MAX_LIFE_TICKS.
            return true;
        }

        // Update position
        this.pos = nextPos;

        // Apply gravity (downward pull) and drag
        double gravity = 0.035;
        // Gravity comes first, then drag. Example: velocity (1, 0, 0) becomes (0.92, -0.0322, 0).
        this.vel = this.vel.m_82520_(0, -gravity, 0).m_82490_(0.92);

        // Broadcast updated position
        ServerHookManager.broadcastVisualPacket(this.level, this.pos,
                ClientboundHookSyncPacket.updatePos(this.hookId, this.pos, this.vel));

        return lifeTicks <= MAX_LIFE_TICKS;
    }

    private void onPlayerHooked(ServerPlayer player) {
        if (this.owner == null || !player.m_6084_()) return;

        int pullChance = ModConfig.CONFIG.PULL_CHANCE.get();
        // 0 never rolls and 100 or more never rolls. Only values in between use the owner's random
        // source.
        boolean pullSuccess = pullChance >= 100 || (pullChance > 0 && this.owner.m_217043_().m_188503_(100) < pullChance);

        if (pullSuccess) {
            // Calculate and apply pull toward zombie
            double dx = this.owner.m_20185_() - player.m_20185_();
            double dy = this.owner.m_20186_() - player.m_20186_();
            double dz = this.owner.m_20189_() - player.m_20189_();

            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Players within 0.5 blocks of the owner are not pulled.
            if (dist > 0.5) {
                // Pull velocity scale toward the zombie
                double horizScale = 0.38;
                // Examples: dy = 2 gives 0.85, dy = 3 is capped at 0.9, and dy <= 0 gives 0.3. The
                // horizontal part is not normalised, so a player 10 blocks away along x gets 3.8.
                double vertBoost = dy > 0 ? Math.min(0.9, dy * 0.25 + 0.35) : 0.3; // Stronger lift when the zombie is above the player

                Vec3 pullImpulse = new Vec3(dx * horizScale, vertBoost, dz * horizScale);

                player.m_20256_(pullImpulse);
                player.f_19812_ = true;
                player.f_19864_ = true;

                // Explicitly send velocity packet to client for immediate response
                player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
            }
        }
    }

    /**
     * The hook follows the player every tick. A dead or null target ends it at once.
     */
    private boolean tickHooked() {
        this.attachedTicks++;

        // Keep the hook in front of the player's face
        if (this.targetPlayer != null && this.targetPlayer.m_6084_()) {
            Vec3 look = this.targetPlayer.m_20154_();

            // Horizontal coordinates 0.45 blocks in front of the player along the look direction
            double forwardOffset = 0.45;
            double hookX = this.targetPlayer.m_20185_() + look.f_82479_ * forwardOffset;
            // Only the X and Z parts of the look vector are used, so the hook height does not
            // follow pitch.
            double hookY = this.targetPlayer.m_20188_() - 0.15; // Slightly below eye level
            double hookZ = this.targetPlayer.m_20189_() + look.f_82481_ * forwardOffset;

            this.pos = new Vec3(hookX, hookY, hookZ);
        } else {
            return false;
        }

        // Hook remains attached for a fixed duration before cleanup
        return attachedTicks <= HOOK_ATTACH_TICKS;
    }

    public int getHookId() {
        return hookId;
    }

    public Zombie getOwner() {
        return owner;
    }

    public ServerPlayer getTargetPlayer() {
        return targetPlayer;
    }

    public Vec3 getPos() {
        return pos;
    }

    public Vec3 getVel() {
        return vel;
    }

    public State getState() {
        return state;
    }
}
