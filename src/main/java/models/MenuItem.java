/*
 * Plain holder with public fields and no logic.
 */
package models;

/**
 * A tile of the main menu: its title and icon.
 */
public class MenuItem {
    public String title;
    public int icon;
}
