/** Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): only named as a listener parameter; this stand-in plans drive routes alone. */
package com.amap.api.services.route;

public class BusRouteResult {
}
