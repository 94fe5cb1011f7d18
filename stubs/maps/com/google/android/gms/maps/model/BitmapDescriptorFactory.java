/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs Google Play services
 * on a device and whose served releases no longer have SupportMapFragment.getMap(). It only keeps
 * what VerMapa sets, so that the app runs here.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int recurso) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float tono) {
        return new BitmapDescriptor();
    }
}
