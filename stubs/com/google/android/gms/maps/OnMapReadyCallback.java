// Stand-in for Google Play services' OnMapReadyCallback: the host app is not here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
