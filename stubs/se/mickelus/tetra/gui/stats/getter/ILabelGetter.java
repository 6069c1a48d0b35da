// Stand-in for Tetra's ILabelGetter.
package se.mickelus.tetra.gui.stats.getter;

public interface ILabelGetter {
    String getLabel(double value);
}
