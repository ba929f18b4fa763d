/*
 * Mutable serializable row whose type decides between the country and header layouts; with no
 * constructor, unset numbers read zero and strings read null.
 */
package app.model;

import java.io.Serializable;

/**
 * A row of the street-view country list: a country (type 2) or a letter header (type 1).
 */
public class CountryItem implements Serializable {
    public int id;
    public int type;
    public int numberItems;
    public String name;
    public String capital;
    public String region;
    public double latitude;
    public double longitude;
}
