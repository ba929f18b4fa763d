/*
 * Plain holder; distance and duration are stored as text, not numbers.
 */
package models;

/**
 * A route leg: its distance and duration texts and its start and end addresses.
 */
public class Leg {
    public String distance;
    public String duration;
    public String startAddress;
    public String endAddress;
}
