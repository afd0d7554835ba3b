/*
 * Reads three device states through system services, freshly on each call, with nothing stored.
 * Every method falls back when its service is missing: false for GPS, "无网络" for the network type,
 * "未知" for the carrier. The network type is decided in order: connection first, then Wi-Fi, then
 * any other non-mobile type, and last the mobile radio subtype mapped to a generation.
 */
package com.pridenia.driver.Utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * GPS switch, network type and carrier of the phone (KmUtils writes the last two into each track
 * line; Login sends them).
 */
public class NetworkUtil {

    public NetworkUtil() {
    }

    /** Whether the GPS location provider is switched on. */
    public boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "未知" for another connection, or "无网络". */
    public String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the next check
        // treats like a missing service.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected, for example one still connecting, also
        // counts as none.
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connection type other than Wi-Fi and mobile ends here as "未知" without looking at its
        // subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "未知";
        }
        // The subtype names the mobile radio technology; for example, NETWORK_TYPE_HSPAP gives
        // "3G" and NETWORK_TYPE_EDGE gives "2G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted with LTE as "4G".
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN, gives "未知".
            default:
                return "未知";
        }
    }

    /** The carrier's name from the telephony service, or "未知". */
    public String getProvider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name may be empty, for example when the phone is not registered on a
        // network; isEmpty turns both that and null into "未知".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return TextUtils.isEmpty(name) ? "未知" : name;
    }
}
