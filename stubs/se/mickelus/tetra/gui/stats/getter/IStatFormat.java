// Stand-in for Tetra's IStatFormat.
package se.mickelus.tetra.gui.stats.getter;

public interface IStatFormat {
    String get(double value);
}
