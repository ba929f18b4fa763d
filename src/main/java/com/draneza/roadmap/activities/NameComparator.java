/*
 * Orders NearMeType items alphabetically by their name field, using String.compareTo.
 */
package com.draneza.roadmap.activities;

import java.util.Comparator;

import models.NearMeType;

public final class NameComparator implements Comparator {
    public final int compare(Object x, Object y) {
        return ((NearMeType) x).name.compareTo(((NearMeType) y).name);
    }
}
