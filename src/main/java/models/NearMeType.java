/*
 * Serializable holder, so a chosen type can travel as an Intent or Bundle extra.
 */
package models;

import java.io.Serializable;

/**
 * A place type of the near-me screen: its shown name, its icon and the Places type it searches.
 */
public class NearMeType implements Serializable {
    public String name;
    public int iconResId;
    public String type;
}
