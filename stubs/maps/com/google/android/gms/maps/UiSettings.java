/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs Google Play services
 * on a device and whose served releases no longer have SupportMapFragment.getMap(). It only keeps
 * what VerMapa sets, so that the app runs here.
 */
package com.google.android.gms.maps;

/** The map's controls are not drawn here: the settings change nothing. */
public class UiSettings {
    public void setZoomControlsEnabled(boolean activo) {
    }

    public void setCompassEnabled(boolean activo) {
    }
}
