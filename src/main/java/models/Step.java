/*
 * Plain holder; every field, distance and duration included, is kept as text.
 */
package models;

/**
 * One step of a route leg: its distance and duration texts, its instruction and its manoeuvre.
 */
public class Step {
    public String distance;
    public String duration;
    public String address;
    public String maneuver;
}
