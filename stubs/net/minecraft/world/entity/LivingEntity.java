// Stand-in for Minecraft 1.20.1's LivingEntity, written from the mod's calls: held items, swing, body yaw.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    public InteractionHand swungHand;
    public boolean baby;
    public float f_20883_, f_20884_;

    protected LivingEntity(Level level, float width, float height, float eyeHeight) { super(level, width, height, eyeHeight); }

    public boolean m_21055_(Item item) { return items.values().stream().anyMatch(stack -> stack.item() == item); }
    /**
     * Only records the hand, unlike Minecraft, where swinging also starts the swing animation.
     */
    public void m_6674_(InteractionHand hand) { swungHand = hand; }
    public boolean m_6162_() { return baby; }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { items.put(slot, stack); }

    @Override public void tick() { super.tick(); f_20884_ = f_20883_; }
}
