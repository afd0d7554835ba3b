/**
 * Stand-in for the AMap (Gaode) location SDK (not served by Maven Central): one fix. It is the
 * android.location.Location the GPS provider gave, plus what android.location.Geocoder said about
 * the place (empty strings when it said nothing). Error code 0 means a fix.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.services.core.AndroidGeocoder;

public class AMapLocation extends Location {

    private String poiName = "";
    private String city = "";
    private String adCode = "";

    AMapLocation(Location location) {
        super(location);
    }

    /** The place's name (feature name, else first address line), its locality as the city and its postal code as the area code. */
    void setPlace(Address address) {
        poiName = AndroidGeocoder.name(address);
        city = orEmpty(address.getLocality());
        adCode = orEmpty(address.getPostalCode());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Always 0: this client passes on fixes only. */
    public int getErrorCode() {
        return 0;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    /** The satellite count the GPS provider put in the fix's extras ("satellites"), else 0. */
    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites", 0);
    }
}
