// Stand-in for the Google Maps SDK (a renderer and Play services host that is not rebuilt here).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final float alpha;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        // The rotation in MarkerOptions is not copied, so the marker has none.
        this.alpha = options.alpha;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getAlpha() {
        return alpha;
    }

    /** The stand-in's record of the icon: its drawable resource, 0 for the default marker. */
    public int getIconResource() {
        return icon == null ? 0 : icon.resourceId;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        // Never cleared, even when another marker's window opens; the SDK shows only one window at
        // a time.
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.remove(this);
    }
}
