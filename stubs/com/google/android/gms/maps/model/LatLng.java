// Stand-in for Google Play services' LatLng: the host app is not here.
package com.google.android.gms.maps.model;

import java.util.Objects;

/** A point in degrees: latitude clamped to [-90, 90], longitude wrapped into [-180, 180). */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Unlike Google's LatLng, this class is not Parcelable, so it cannot be put into a Bundle.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = wrap(longitude);
    }

    static double wrap(double longitude) {
        if (longitude >= -180.0 && longitude < 180.0) return longitude;
        double shifted = (longitude + 180.0) % 360.0;
        return (shifted < 0 ? shifted + 360.0 : shifted) - 180.0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LatLng)) return false;
        LatLng that = (LatLng) other;
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
