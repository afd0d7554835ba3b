/**
 * Stand-in for the AMap (Gaode) location SDK (not served by Maven Central): one fix. It is the
 * android.location.Location the GPS provider gave, plus what android.location.Geocoder said about
 * the place (empty strings when it said nothing). Error code 0 means a fix; a mock fix that the
 * options do not allow comes as error 15 with no coordinates.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.services.core.AndroidGeocoder;

public class AMapLocation extends Location {

    private String poiName = "";
    private String city = "";
    private String adCode = "";
    private int errorCode = 0;

    public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;

    AMapLocation(Location location) {
        super(location);
    }

    /** The place's name (feature name, else first address line), its locality as the city and its postal code as the area code. */
    void setPlace(Address address) {
        poiName = AndroidGeocoder.name(address);
        city = orEmpty(address.getLocality());
        adCode = orEmpty(address.getPostalCode());
    }

    /** A failed fix: the code, and latitude and longitude 0. */
    void setFailure(int errorCode) {
        this.errorCode = errorCode;
        setLatitude(0);
        setLongitude(0);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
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
