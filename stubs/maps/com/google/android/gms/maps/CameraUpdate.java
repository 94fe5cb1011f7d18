/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs Google Play services
 * on a device and whose served releases no longer have SupportMapFragment.getMap(). It only keeps
 * what VerMapa sets, so that the app runs here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A new target, and a new zoom unless it is null. */
public final class CameraUpdate {
    private final LatLng destino;
    private final Float zoom;

    CameraUpdate(LatLng destino, Float zoom) {
        this.destino = destino;
        this.zoom = zoom;
    }

    CameraPosition aplicar(CameraPosition actual) {
        return new CameraPosition(destino, zoom == null ? actual.zoom : zoom);
    }
}
