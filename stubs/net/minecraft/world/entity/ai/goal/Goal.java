// Stand-in for Minecraft 1.20.1's Goal, written from the mod's calls: a mob behaviour with flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();
    public boolean m_8045_() { return m_8036_(); }
    public void m_8056_() { }
    public void m_7021_(EnumSet<Flag> flags) { this.flags = flags; }
}
