/**
 * Stand-in for the AMap (Gaode) 3D map SDK (not served by Maven Central): a source of the user's
 * location, which the map activates when my-location is turned on.
 */
package com.amap.api.maps;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** The map's end of a location source; the app only holds it. */
    interface OnLocationChangedListener {
    }
}
