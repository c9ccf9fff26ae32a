package com.evnoro.equipment;

import com.evnoro.ai.ZombieFishingRodGoal;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FishingRodWeaponHandler {

    /**
     * Equips a zombie with a simple fishing rod and registers its attack behavior.
     *
     * @param zombie The zombie to equip.
     * @param random The random source for probability calculations (if needed).
     */
    public static void applyFishingRod(Zombie zombie, RandomSource random) {
        // 1. Equip the zombie with a standard Fishing Rod in MAINHAND
        ItemStack rodStack = new ItemStack(Items.f_42523_);
        zombie.m_8061_(EquipmentSlot.MAINHAND, rodStack);
        zombie.m_21409_(EquipmentSlot.MAINHAND, 0.085f);

        // 2. Prevent duplicate goals if applied repeatedly
        boolean hasGoal = zombie.f_21345_.m_148105_().stream()
                .anyMatch(wrappedGoal -> wrappedGoal.m_26015_() instanceof ZombieFishingRodGoal);

        if (!hasGoal) {
            // Registered at priority 2 in the goal selector
            zombie.f_21345_.m_25352_(2, new ZombieFishingRodGoal(zombie));
        }
    }
}
