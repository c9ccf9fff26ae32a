package com.evnoro.event;

import com.flameszombielib.api.ZombieDetectionHelper;
import com.evnoro.ai.ZombieFishingRodGoal;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zombies_with_fishing_rods")
public class MobSpawnHandler {

    /**
     * Detects when a Zombie entity is joined into the server level and initializes
     * its fishing rod attack goal if it qualifies.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Returns before any goal is touched whenever the level's f_46443_ flag is set.
        if (event.getLevel().f_46443_) {
            return;
        }

        // An entity the helper accepts that is not a Zombie is skipped.
        if (ZombieDetectionHelper.isApplicableZombie(event.getEntity()) && event.getEntity() instanceof Zombie zombie) {
            // The join event can fire again for the same zombie, and this check keeps it to a
            // single fishing rod goal.
            boolean hasGoal = zombie.f_21345_.m_148105_().stream()
                    .anyMatch(wrappedGoal -> wrappedGoal.m_26015_() instanceof ZombieFishingRodGoal);

            if (!hasGoal) {
                zombie.f_21345_.m_25352_(2, new ZombieFishingRodGoal(zombie));
            }
        }
    }
}
