package com.pridenia.driver.Utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pridenia.driver.DataBean.LatLngEntity;

/**
 * Finds the address of a point (AMap reverse geocoding). The answer comes later on the main thread;
 * it is "" when nothing was found.
 */
public class GeoCoderUtil {
    private static GeoCoderUtil geoCoderUtil = null;
    private Context context;

    private GeoCoderUtil() {
    }

    public static GeoCoderUtil getInstance(Context context) {
        if (geoCoderUtil == null)
            geoCoderUtil = new GeoCoderUtil();
        geoCoderUtil.context = context.getApplicationContext();
        return geoCoderUtil;
    }

    /**
     * Each call has its own search, so every caller hears the answer to its own point.
     */
    public void geoAddress(LatLngEntity latLngEntity, final GeoCoderAddressListener listener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                String address = "";
                if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                }
                listener.onAddressResult(address);
            }
        });
        // 200 米内找地址，坐标为高德坐标系
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLngEntity.getLatitude(), latLngEntity.getLongitude()), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    public interface GeoCoderAddressListener {
        void onAddressResult(String address);
    }
}
