/*
 * Raw Comparator that orders CountryItem objects by name using String.compareTo, so the ordering
 * is case-sensitive. Elements of any other type fail the casts with a ClassCastException.
 */
package app.location;

import app.model.CountryItem;

import java.util.Comparator;

public final class CountryNameComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        CountryItem countryItem1 = (CountryItem) lhs;
        CountryItem countryItem2 = (CountryItem) rhs;
        return countryItem1.name.compareTo(countryItem2.name);
    }
}
