// Stand-in for Tetra's LabelGetterBasic.
package se.mickelus.tetra.gui.stats.getter;

public class LabelGetterBasic implements ILabelGetter {
    public static final ILabelGetter integerLabel = new LabelGetterBasic(StatFormat.noDecimal);
    private final IStatFormat format;

    public LabelGetterBasic(IStatFormat format) {
        this.format = format;
    }

    @Override
    public String getLabel(double value) {
        return format.get(value);
    }
}
