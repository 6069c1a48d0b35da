// Stand-in for Tetra's TooltipGetterMultiValue: the key followed by each getter's value in its format.
package se.mickelus.tetra.gui.stats.getter;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TooltipGetterMultiValue implements ITooltipGetter {
    private final String key;
    private final IStatGetter[] getters;
    private final IStatFormat[] formats;

    public TooltipGetterMultiValue(String key, IStatGetter[] getters, IStatFormat[] formats) {
        this.key = key;
        this.getters = getters;
        this.formats = formats;
    }

    @Override
    public String getTooltipBase(Player player, ItemStack itemStack) {
        // Appends the values after the raw key, where Tetra fills them into the key's translation.
        StringBuilder tooltip = new StringBuilder(key);
        for (int i = 0; i < getters.length; i++) {
            tooltip.append(' ').append(formats[i].get(getters[i].getValue(player, itemStack)));
        }
        return tooltip.toString();
    }
}
