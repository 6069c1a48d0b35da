// Stand-in for Tetra's ModularItem: an item whose stack names a module per slot in its tag.
package se.mickelus.tetra.items.modular;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import se.mickelus.tetra.gui.GuiModuleOffsets;
import se.mickelus.tetra.module.ItemModule;
import se.mickelus.tetra.module.ItemUpgradeRegistry;

public abstract class ModularItem extends Item implements IModularItem {
    protected boolean canHone = true;
    protected String[] majorModuleKeys = new String[0];
    protected String[] minorModuleKeys = new String[0];
    protected String[] requiredModules = new String[0];

    public ModularItem(Properties properties) {
        super(properties);
    }

    @Override
    public String[] getMajorModuleKeys(ItemStack itemStack) {
        return majorModuleKeys;
    }

    @Override
    public String[] getMinorModuleKeys(ItemStack itemStack) {
        return minorModuleKeys;
    }

    @Override
    public Collection<ItemModule> getAllModules(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        if (tag == null) {
            return List.of();
        }
        return Stream.concat(Arrays.stream(majorModuleKeys), Arrays.stream(minorModuleKeys)).map(tag::m_128461_)
                .map(ItemUpgradeRegistry.instance::getModule).filter(Objects::nonNull).toList();
    }

    public abstract GuiModuleOffsets getMajorGuiOffsets(ItemStack itemStack);

    public abstract GuiModuleOffsets getMinorGuiOffsets(ItemStack itemStack);
}
