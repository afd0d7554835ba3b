/**
 * Part of the stand-ins for the AMap (Gaode) SDKs (not served by Maven Central); no such class is
 * in AMap's SDK. The AMap stand-ins' place look-ups all go through here to
 * android.location.Geocoder: on API 33+ through its listener forms, below that through its blocking
 * forms on one worker thread. Answers always come on the main thread, later: the addresses found,
 * or null when the geocoder failed or the device has none.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AndroidGeocoder {

    public interface Callback {
        void onResult(List<Address> addresses);
    }

    private static Geocoder geocoder;
    private static Context geocoderContext;
    private static ExecutorService worker;

    private AndroidGeocoder() {
    }

    /**
     * The one Geocoder every AMap stand-in uses for this application (a test feeds it through
     * Robolectric's ShadowGeocoder).
     */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app);
            geocoderContext = app;
        }
        return geocoder;
    }

    public static void fromLocation(Context context, final double latitude, final double longitude, final int maxResults, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!Geocoder.isPresent()) {
            answer(main, callback, null);
            return;
        }
        final Geocoder g = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                g.getFromLocation(latitude, longitude, maxResults, listener(main, callback));
            } catch (IllegalArgumentException e) {
                answer(main, callback, null);
            }
        } else {
            worker().execute(new Runnable() {
                @Override
                public void run() {
                    List<Address> found;
                    try {
                        found = g.getFromLocation(latitude, longitude, maxResults);
                    } catch (IOException | IllegalArgumentException e) {
                        found = null;
                    }
                    answer(main, callback, found);
                }
            });
        }
    }

    public static void fromName(Context context, final String name, final int maxResults, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!Geocoder.isPresent()) {
            answer(main, callback, null);
            return;
        }
        final Geocoder g = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                g.getFromLocationName(name, maxResults, listener(main, callback));
            } catch (IllegalArgumentException e) {
                answer(main, callback, null);
            }
        } else {
            worker().execute(new Runnable() {
                @Override
                public void run() {
                    List<Address> found;
                    try {
                        found = g.getFromLocationName(name, maxResults);
                    } catch (IOException | IllegalArgumentException e) {
                        found = null;
                    }
                    answer(main, callback, found);
                }
            });
        }
    }

    /** The address's first line, else "". */
    public static String firstLine(Address address) {
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        return line == null ? "" : line;
    }

    /** The place's feature name, else its first address line. */
    public static String name(Address address) {
        return address.getFeatureName() != null ? address.getFeatureName() : firstLine(address);
    }

    private static Geocoder.GeocodeListener listener(final Handler main, final Callback callback) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                answer(main, callback, addresses);
            }

            @Override
            public void onError(String errorMessage) {
                answer(main, callback, null);
            }
        };
    }

    private static void answer(Handler main, final Callback callback, final List<Address> addresses) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(addresses);
            }
        });
    }

    private static synchronized ExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        return worker;
    }
}
