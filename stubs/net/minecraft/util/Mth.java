// Stand-in for Minecraft 1.20.1's Mth, written from the mod's calls: linear interpolation.
package net.minecraft.util;

public class Mth {
    public static double m_14139_(double delta, double a, double b) { return a + delta * (b - a); }
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }
}
