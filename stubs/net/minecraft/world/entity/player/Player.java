// Stand-in for Minecraft 1.20.1's Player: a LivingEntity of a player's size with a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean creative, spectator;

    public Player(Level level) { super(level, 0.6F, 1.8F, 1.62F); }

    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
}
