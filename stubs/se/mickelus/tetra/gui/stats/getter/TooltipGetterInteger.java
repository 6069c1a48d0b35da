// Stand-in for Tetra's TooltipGetterInteger: the key followed by the value without decimals.
package se.mickelus.tetra.gui.stats.getter;

public class TooltipGetterInteger extends TooltipGetterMultiValue {
    public TooltipGetterInteger(String key, IStatGetter getter) {
        super(key, new IStatGetter[]{getter}, new IStatFormat[]{StatFormat.noDecimal});
    }
}
