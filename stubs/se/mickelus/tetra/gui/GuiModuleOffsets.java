// Stand-in for Tetra's GuiModuleOffsets: x/y pairs where module slots are drawn.
package se.mickelus.tetra.gui;

public class GuiModuleOffsets {
    private final int[] offsets;

    public GuiModuleOffsets(int... offsets) {
        this.offsets = offsets;
    }
}
