// Stand-in for Google Play services' CameraUpdate: the host app is not here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

/** A camera move made by CameraUpdateFactory; the map works out the position against its own view. */
public final class CameraUpdate {
    private final String description;
    private final Function<GoogleMap, CameraPosition> move;

    CameraUpdate(String description, Function<GoogleMap, CameraPosition> move) {
        this.description = description;
        this.move = move;
    }

    CameraPosition positionOn(GoogleMap map) {
        return move.apply(map);
    }

    @Override
    public String toString() {
        return description;
    }
}
