/*
 * Serializable, cloneable record of a labelled point: its category, float latitude and longitude,
 * a selected flag and a route pair.
 */
package app.mapui;

import java.io.Serializable;

public final class LocationRecord implements Serializable, Cloneable {
	
	public PointRecord category; 
	public String label;	
	public float latitude;
	public float longitude;
	public boolean selected;
	public RoutePair route;

	public LocationRecord(PointRecord category, String label, float latitude, float longitude, boolean selected, RoutePair route) {
		this.category = category;
		this.label = label;
		this.latitude = latitude;
		this.longitude = longitude;
		this.selected = selected;
		this.route = route;
	}
	
	/**
	 * Object.clone makes a shallow copy, so the copy shares the same category and route objects.
	 * Because the class implements Cloneable, super.clone does not throw here.
	 */
	@Override
	public final Object clone() {
	    try {
	    	 return (LocationRecord) super.clone();
		} catch (CloneNotSupportedException e) {
	        return null;
	    }
	}

}
