// Stand-in for Tetra's GuiStatBar: a labelled bar over a range that shows a getter's value for a stack.
package se.mickelus.tetra.gui.stats.bar;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import se.mickelus.tetra.gui.stats.getter.ILabelGetter;
import se.mickelus.tetra.gui.stats.getter.IStatGetter;
import se.mickelus.tetra.gui.stats.getter.ITooltipGetter;

public class GuiStatBar {
    private final String label;
    private final double min;
    private final double max;
    private final IStatGetter statGetter;
    private final ILabelGetter labelGetter;
    private final ITooltipGetter tooltipGetter;

    public GuiStatBar(int x, int y, int barLength, String label, double min, double max, boolean segmented,
            boolean split, boolean inverted, IStatGetter statGetter, ILabelGetter labelGetter, ITooltipGetter tooltipGetter) {
        this.label = label;
        this.min = min;
        this.max = max;
        this.statGetter = statGetter;
        this.labelGetter = labelGetter;
        this.tooltipGetter = tooltipGetter;
    }

    public String getLabel() {
        return label;
    }

    /** What the bar shows for a stack: its value label and its tooltip. */
    public String show(Player player, ItemStack itemStack) {
        double value = Math.max(min, Math.min(max, statGetter.getValue(player, itemStack)));
        return labelGetter.getLabel(value) + " | " + tooltipGetter.getTooltipBase(player, itemStack);
    }
}
