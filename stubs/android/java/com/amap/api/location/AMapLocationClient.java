/**
 * Stand-in for the AMap (Gaode) location SDK (not served by Maven Central): a location client
 * that hands on to Android's LocationManager. startLocation() asks the GPS provider for updates on
 * the main looper at the option's interval; each android.location.Location becomes an
 * AMapLocation (error code 0), with its place from android.location.Geocoder, and reaches the
 * listener later on the main thread, never inside startLocation(). A one-shot client stops after
 * its first fix. Fixes received before the last start or stop are not passed on. A mock fix (from a
 * test provider) is passed on as a failure unless the options allow mock locations.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.AndroidGeocoder;

import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started = false;
    /** Counts starts and stops, so a fix still being geocoded across one of them is dropped. */
    private int generation = 0;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts, or restarts with the current options. */
    public void startLocation() {
        locationManager.removeUpdates(gpsListener);
        generation++;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f, gpsListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            // No location permission yet (the screens ask for it after their first start): stays
            // stopped until started again.
            started = false;
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
        generation++;
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void onFix(Location location) {
        if (option.isOnceLocation()) {
            locationManager.removeUpdates(gpsListener);
            started = false;
        }
        final int fixGeneration = generation;
        final AMapLocation aMapLocation = new AMapLocation(location);
        if (location.isFromMockProvider() && !option.isMockEnable()) {
            aMapLocation.setFailure(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION);
        }
        AndroidGeocoder.fromLocation(context, location.getLatitude(), location.getLongitude(), 1, new AndroidGeocoder.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                if (addresses != null && !addresses.isEmpty()) {
                    aMapLocation.setPlace(addresses.get(0));
                }
                if (fixGeneration == generation && listener != null) {
                    listener.onLocationChanged(aMapLocation);
                }
            }
        });
    }
}
