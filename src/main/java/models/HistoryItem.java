/*
 * Row of the history table; Serializable so it can travel as an Intent or Bundle extra.
 */
package models;

import java.io.Serializable;

/**
 * A destination found by the find-route screen: the name typed, the address found and when.
 */
public class HistoryItem implements Serializable {
    public int id;
    public String name;
    public String address;
    public String time;
}
