// Stand-in for Google Play services' BitmapDescriptorFactory: the host app is not here.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * These factory methods work without any maps initialisation. The real factory throws until
 * MapsInitializer has run or a map has been created.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) throw new NullPointerException("image");
        return new BitmapDescriptor(image, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, 0);
    }
}
