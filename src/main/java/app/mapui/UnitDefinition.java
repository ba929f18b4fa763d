/*
 * Immutable pair of a unit name and its conversion factor, both fixed by the constructor.
 */
package app.mapui;

/**
 * A unit of length or area: its symbol and its size in metres or square metres.
 */
public final class UnitDefinition {
    public final String name;
    public final double factor;

    public UnitDefinition(String name, double factor) {
        this.name = name;
        this.factor = factor;
    }
}
