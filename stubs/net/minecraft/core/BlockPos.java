// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

/**
 * Unlike Minecraft's BlockPos, this one has no equals, so equal coordinates don't make equal
 * positions.
 */
public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
