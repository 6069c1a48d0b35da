// Stand-in for Tetra's ItemModularHandheld, shaped as its modular sword: blade and hilt, with a guard.
package se.mickelus.tetra.items.modular;

import net.minecraft.world.item.ItemStack;
import se.mickelus.tetra.gui.GuiModuleOffsets;

public class ItemModularHandheld extends ModularItem {
    private static final GuiModuleOffsets majorOffsets = new GuiModuleOffsets(-13, -1, 3, 19);
    private static final GuiModuleOffsets minorOffsets = new GuiModuleOffsets(6, 1);

    public ItemModularHandheld(Properties properties) {
        super(properties);
        majorModuleKeys = new String[]{"sword/blade", "sword/hilt"};
        minorModuleKeys = new String[]{"sword/guard"};
    }

    @Override
    public GuiModuleOffsets getMajorGuiOffsets(ItemStack itemStack) {
        return majorOffsets;
    }

    @Override
    public GuiModuleOffsets getMinorGuiOffsets(ItemStack itemStack) {
        return minorOffsets;
    }
}
