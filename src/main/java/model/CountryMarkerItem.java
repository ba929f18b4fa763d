/*
 * Mutable holder with public fields and no logic.
 */
package model;

/**
 * A street-view place of a country, kept as its map marker's tag.
 */
public class CountryMarkerItem {
    public int id;
    public String name;
    public double latitude;
    public double longitude;
}
