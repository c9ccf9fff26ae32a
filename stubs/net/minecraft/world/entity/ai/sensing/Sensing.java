// Stand-in for Minecraft 1.20.1's Sensing: the stand-in world has no blocks, so only a wall box the
// host placed in the level blocks the line between the two entities' eyes.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    public boolean m_148306_(Entity e) {
        Vec3 from = new Vec3(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
        Vec3 step = new Vec3(e.m_20185_(), e.m_20188_(), e.m_20189_()).m_82546_(from).m_82490_(1 / 64.0);
        for (int i = 0; i <= 64; i++) {
            Vec3 p = from.m_82549_(step.m_82490_(i));
            if (mob.m_9236_().walls.stream().anyMatch(wall -> wall.m_82390_(p))) return false;
        }
        return true;
    }
}
