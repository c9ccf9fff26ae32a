// Stand-in for FLAME's Zombie Lib's ZombieDetectionHelper (another mod): every Zombie qualifies.
package com.flameszombielib.api;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieDetectionHelper {
    public static boolean isApplicableZombie(Entity entity) { return entity instanceof Zombie; }
}
