// Stand-in for Google Play services' CameraUpdateFactory: the host app is not here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Camera moves. Zoom follows Web Mercator: at zoom z the world is 256 * 2^z dp wide. */
public final class CameraUpdateFactory {
    /**
     * These zoom limits are fixed here. The real map's maximum zoom varies with map type and
     * location.
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate("newLatLngZoom(" + latLng + ", " + zoom + ")", map -> at(latLng, zoom));
    }

    /** Centres the bounds and picks the largest zoom that fits them, padding px inside the map's own padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate("newLatLngBounds(" + bounds + ", " + padding + ")",
                map -> at(bounds.getCenter(), fittingZoom(bounds, padding, map)));
    }

    static CameraPosition at(LatLng target, float zoom) {
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), 0f, 0f);
    }

    private static float fittingZoom(LatLngBounds bounds, int padding, GoogleMap map) {
        int[] mapPadding = map.getPadding();
        // Before the map's view is laid out, widthPx() and heightPx() fall back to the screen
        // size. The real newLatLngBounds(bounds, padding) instead throws IllegalStateException
        // until the map has been laid out.
        double width = map.widthPx() - mapPadding[0] - mapPadding[2] - 2.0 * padding;
        double height = map.heightPx() - mapPadding[1] - mapPadding[3] - 2.0 * padding;
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): "
                    + "View size is too small after padding is applied.");
        }
        double worldPx = 256.0 * map.density();
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double lngFraction = ((east - west) % 360.0 + 360.0) % 360.0 / 360.0;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude))
                / (2.0 * Math.PI);
        double zoom = MAX_ZOOM;
        if (lngFraction > 0) zoom = Math.min(zoom, log2(width / worldPx / lngFraction));
        if (latFraction > 0) zoom = Math.min(zoom, log2(height / worldPx / latFraction));
        return (float) zoom;
    }

    private static double mercatorY(double latitude) {
        double radians = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return Math.log(Math.tan(Math.PI / 4.0 + radians / 2.0));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
