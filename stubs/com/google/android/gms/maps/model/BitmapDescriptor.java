// Stand-in for Google Play services' BitmapDescriptor: the host app is not here.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image: a bitmap, a drawable resource, or the default pin (neither). */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap it was made from, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource it was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return bitmap != null ? "BitmapDescriptor{bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "}"
                : resourceId != 0 ? "BitmapDescriptor{resource 0x" + Integer.toHexString(resourceId) + "}"
                : "BitmapDescriptor{default marker}";
    }
}
