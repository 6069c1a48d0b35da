// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * Only nextFloat exists here.
 */
public interface RandomSource {
    static RandomSource m_216327_() {
        Random random = new Random();
        return random::nextFloat;
    }

    float m_188501_();
}
