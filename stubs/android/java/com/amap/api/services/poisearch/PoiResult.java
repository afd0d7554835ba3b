/** Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): the places a POI search found. */
package com.amap.api.services.poisearch;

import java.util.ArrayList;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
