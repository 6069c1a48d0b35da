// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static float m_216267_(RandomSource random, float min, float max) {
        // Returns min when min >= max, while Minecraft's applies the formula anyway.
        return min >= max ? min : random.m_188501_() * (max - min) + min;
    }
}
