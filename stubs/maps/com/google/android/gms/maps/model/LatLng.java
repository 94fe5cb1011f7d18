/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs Google Play services
 * on a device and whose served releases no longer have SupportMapFragment.getMap(). It only keeps
 * what VerMapa sets, so that the app runs here.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Unclamped and unwrapped, unlike library.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "(" + latitude + "," + longitude + ")";
    }
}
