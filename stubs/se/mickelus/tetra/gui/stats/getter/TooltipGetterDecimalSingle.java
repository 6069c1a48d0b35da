// Stand-in for Tetra's TooltipGetterDecimalSingle: the key followed by the value.
package se.mickelus.tetra.gui.stats.getter;

public class TooltipGetterDecimalSingle extends TooltipGetterMultiValue {
    public TooltipGetterDecimalSingle(String key, IStatGetter getter) {
        super(key, new IStatGetter[]{getter}, new IStatFormat[]{value -> String.format("%.2f", value)});
    }
}
