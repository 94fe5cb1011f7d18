/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs Google Play services
 * on a device and whose served releases no longer have SupportMapFragment.getMap(). It only keeps
 * what VerMapa sets, so that the app runs here.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng punto);
    }

    private final Context contexto;
    private final UiSettings ajustes = new UiSettings();
    private final List<MarkerOptions> marcadores = new ArrayList<MarkerOptions>();
    private int tipo;
    private CameraPosition camara = new CameraPosition(new LatLng(0, 0), 0);
    private boolean miPosicion;
    private OnMapClickListener alPulsar;
    private TextView vista;

    GoogleMap(Context contexto) {
        this.contexto = contexto;
    }

    public void setMapType(int tipo) {
        this.tipo = tipo;
        mostrar();
    }

    public void moveCamera(CameraUpdate cambio) {
        camara = cambio.aplicar(camara);
        mostrar();
    }

    /**
     * Applies the update at once with no animation, unlike the Maps API, which animates the camera
     * over time.
     */
    public void animateCamera(CameraUpdate cambio) {
        moveCamera(cambio);
    }

    public CameraPosition getCameraPosition() {
        return camara;
    }

    public void setMyLocationEnabled(boolean activa) {
        miPosicion = activa;
    }

    /** The device's last known location while my-location is on, else null. */
    public Location getMyLocation() {
        if (!miPosicion) return null;
        LocationManager gestor = (LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE);
        return gestor.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public UiSettings getUiSettings() {
        return ajustes;
    }

    /**
     * Returns nothing, unlike the Maps API, whose addMarker returns the Marker it added.
     */
    public void addMarker(MarkerOptions marcador) {
        marcadores.add(marcador);
        mostrar();
    }

    public void setOnMapClickListener(OnMapClickListener alPulsar) {
        this.alPulsar = alPulsar;
    }

    void pulsar() {
        if (alPulsar != null) alPulsar.onMapClick(camara.target);
    }

    void mostrarEn(TextView vista) {
        this.vista = vista;
        mostrar();
    }

    private void mostrar() {
        if (vista == null) return;
        StringBuilder texto = new StringBuilder(tipo == MAP_TYPE_SATELLITE ? "satellite" : "normal")
                .append(" map, camera ").append(camara.target).append(" zoom ").append(camara.zoom);
        for (MarkerOptions m : marcadores) {
            texto.append("\nmarker ").append(m.getTitle() == null ? "" : m.getTitle() + " ")
                    .append(m.getPosition());
        }
        vista.setText(texto);
    }
}
