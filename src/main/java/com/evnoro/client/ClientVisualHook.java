package com.evnoro.client;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Tiene traccia della posizione e velocita' di un gancio attivo per il rendering visuale client-side.
 * Permette di interpolare il bobber tra un pacchetto di aggiornamento e l'altro dal server.
 */
public class ClientVisualHook {

    private final int hookId;
    private final int zombieId;
    private int targetPlayerId;

    private Vec3 pos;
    private Vec3 prevPos;
    private Vec3 vel;
    private boolean isHooked;
    private int ticksExisted = 0;

    public ClientVisualHook(int hookId, int zombieId, int targetPlayerId, Vec3 pos, Vec3 vel) {
        this.hookId = hookId;
        this.zombieId = zombieId;
        this.targetPlayerId = targetPlayerId;
        this.pos = pos;
        // Starting prevPos at pos keeps the first interpolation from moving before the first tick.
        this.prevPos = pos;
        this.vel = vel;
        this.isHooked = false;
    }

    /**
     * Esegue un tick locale di fisica per simulare in modo fluido il movimento del bobber nell'aria.
     */
    public void clientTick() {
        // prevPos is saved before moving, so interpolation covers exactly this tick's step.
        this.prevPos = this.pos;
        this.ticksExisted++;

        // Once hooked, the position stops changing. The renderer then follows the target entity
        // instead.
        if (!isHooked) {
            // Applica gravita' e attrito dell'aria per fluidita' locale
            this.pos = this.pos.m_82549_(this.vel);
            // The old velocity moves the hook first. Then gravity is added and drag scales the
            // result, including gravity. For example, (1, 0, 0) becomes (0.92, -0.0322, 0).
            this.vel = this.vel.m_82520_(0, -0.035, 0).m_82490_(0.92);
        }
    }

    /**
     * Corregge lo stato locale con i valori inviati dal server.
     */
    public void updatePos(Vec3 newPos, Vec3 newVel) {
        // prevPos is left alone, so the correction is interpolated from the last local position.
        this.pos = newPos;
        this.vel = newVel;
    }

    /**
     * Contrassegna l'amo come agganciato al bersaglio.
     */
    public void setHooked(int targetPlayerId) {
        // Nothing clears this flag. A hooked hook stays hooked until it is removed.
        this.isHooked = true;
        this.targetPlayerId = targetPlayerId;
    }

    /**
     * Calcola la posizione interpolata esatta in base a partialTicks.
     */
    public Vec3 getInterpolatedPos(float partialTicks) {
        double x = Mth.m_14139_(partialTicks, prevPos.f_82479_, pos.f_82479_);
        double y = Mth.m_14139_(partialTicks, prevPos.f_82480_, pos.f_82480_);
        double z = Mth.m_14139_(partialTicks, prevPos.f_82481_, pos.f_82481_);
        return new Vec3(x, y, z);
    }

    public int getHookId() { return hookId; }
    public int getZombieId() { return zombieId; }
    public int getTargetPlayerId() { return targetPlayerId; }
    public boolean isHooked() { return isHooked; }
    public int getTicksExisted() { return ticksExisted; }
}
