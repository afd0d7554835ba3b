/** Stand-in for the AMap (Gaode) 3D map SDK (not served by Maven Central): a marker on the map, kept as plain state. */
package com.amap.api.maps.model;

public final class Marker {

    private volatile LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
