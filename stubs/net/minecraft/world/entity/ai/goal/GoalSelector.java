// Stand-in for Minecraft 1.20.1's GoalSelector, written from the mod's calls: the goals kept per mob.
package net.minecraft.world.entity.ai.goal;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Set<WrappedGoal> running = new HashSet<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public Set<WrappedGoal> m_148105_() { return goals; }

    /** Host: one tick stops a running goal that can't go on and starts one whose canUse holds. */
    public void tick() {
        for (WrappedGoal g : goals) {
            if (running.contains(g)) {
                if (!g.m_26015_().m_8045_()) running.remove(g);
            } else if (g.m_26015_().m_8036_()) {
                running.add(g);
                g.m_26015_().m_8056_();
            }
        }
    }
}
