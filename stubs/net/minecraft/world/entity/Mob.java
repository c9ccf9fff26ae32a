// Stand-in for Minecraft 1.20.1's Mob, written from the mod's calls: target, sensing, drop chances, goals.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;

    protected Mob(Level level, float width, float height, float eyeHeight) { super(level, width, height, eyeHeight); }

    public LivingEntity m_5448_() { return target; }
    public Sensing m_21574_() { return sensing; }
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public void setTarget(LivingEntity target) { this.target = target; }

    /**
     * Ticks goals on either side, unlike Minecraft, which ticks them only in the server's AI step.
     */
    @Override public void tick() { super.tick(); f_21345_.tick(); }
}
