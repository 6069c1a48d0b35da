// Stand-in for Tetra's StatFormat.
package se.mickelus.tetra.gui.stats.getter;

public enum StatFormat implements IStatFormat {
    noDecimal("%.0f");

    private final String format;

    StatFormat(String format) {
        this.format = format;
    }

    @Override
    public String get(double value) {
        return String.format(format, value);
    }
}
