// Stand-in for Google Play services' GoogleMap: the host app is not here.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map with nothing drawn: it keeps its markers, camera, padding, marker-click listener and
 * my-location flag. Its size is its SupportMapFragment's view (the screen while that is not laid out).
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition cameraPosition = CameraUpdateFactory.at(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM);
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;
    private View view;

    GoogleMap(Context context) {
        this.context = context.getApplicationContext();
    }

    void attachView(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position");
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.positionOn(this);
    }

    /** Moves at once: nothing is drawn, so there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Needs a location permission, as the real layer does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !granted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Left, top, right, bottom, in px. */
    public int[] getPadding() {
        return padding.clone();
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    /**
     * A tap on a marker: the listener first; unless it returns true, the map's own handling follows
     * (the camera centres on the marker and its info window opens). Returns the listener's answer.
     */
    public boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) throw new IllegalArgumentException("not on this map: " + marker);
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            cameraPosition = CameraUpdateFactory.at(marker.getPosition(), cameraPosition.zoom);
            marker.showInfoWindow();
        }
        return consumed;
    }

    int widthPx() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    int heightPx() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return (view != null ? view.getContext() : context).getResources().getDisplayMetrics();
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
