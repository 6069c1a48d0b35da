// Stand-in for Tetra's HoloStatsGui: the bars the holosphere shows, in the order they were added.
package se.mickelus.tetra.items.modular.impl.holo.gui.craft;

import java.util.ArrayList;
import java.util.List;

import se.mickelus.tetra.gui.stats.bar.GuiStatBar;

public class HoloStatsGui {
    private static final List<GuiStatBar> bars = new ArrayList<>();

    public static void addBar(GuiStatBar bar) {
        bars.add(bar);
    }

    /** Host side. */
    public static List<GuiStatBar> getBars() {
        return bars;
    }

    /** Host side: a new game starts without the mods' bars. */
    public static void clearBars() {
        bars.clear();
    }
}
