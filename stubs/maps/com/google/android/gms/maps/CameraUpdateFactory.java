/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs Google Play services
 * on a device and whose served releases no longer have SupportMapFragment.getMap(). It only keeps
 * what VerMapa sets, so that the app runs here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng destino) {
        return new CameraUpdate(destino, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng destino, float zoom) {
        return new CameraUpdate(destino, zoom);
    }
}
