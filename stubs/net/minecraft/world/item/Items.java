// Stand-in for Minecraft 1.20.1's Items: the item the mod uses.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42523_ = new Item("fishing_rod");
}
