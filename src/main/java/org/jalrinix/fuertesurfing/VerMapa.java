/*
 * Opens a satellite Google Map centred on one of twelve fixed surf spots, chosen by the
 * "idComentario" int extra. The spot gets a compass-icon marker titled from
 * MuestraLaAlerta.listaSpots at the same index. addSpotsCordenadas must run before the camera and
 * marker are set, since both read coordenadasSPots. After that, the view-handler methods recentre
 * on the spot, fly to the device location or drop a marker, and each map tap adds a yellow marker.
 */
package org.jalrinix.fuertesurfing;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class VerMapa extends FragmentActivity implements GoogleMap.OnMapClickListener {

    private GoogleMap mapa;
    /**
     * The array is indexed 0 to 11 in the reverse of the field order below, so playa_blanca is 0
     * and la_pared is 11.
     */
    public LatLng[] coordenadasSPots = new LatLng[12];
    private LatLng la_pared = new LatLng(28.21410,-14.2235);
    private LatLng jarugo = new LatLng(28.57120,-14.0478);
    private LatLng esquinzo = new LatLng(28.63510,-14.0264);
    private LatLng piedra_playa = new LatLng(28.67020,-14.0103);
    private LatLng punta_gorda = new LatLng(28.71980,-13.9980);
    private LatLng el_hierro = new LatLng(28.73890,-13.9517);
    private LatLng la_derecha = new LatLng(28.73890,-13.9517);
    private LatLng punta_helena = new LatLng(28.73030,-13.8569);
    private LatLng la_entubadera = new LatLng(28.71660,-13.8390);
    private LatLng el_burro = new LatLng(28.68730,-13.8313);
    private LatLng banderas = new LatLng(28.56390,-13.8291);
    private LatLng playa_blanca = new LatLng(28.47670,-13.8669);
    int id_coordenadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ver_mapa);
        addSpotsCordenadas();
        Bundle extras = getIntent().getExtras();
        // A value outside 0 to 11 makes the array reads below throw
        // ArrayIndexOutOfBoundsException.
        id_coordenadas = extras.getInt("idComentario");
        mapa = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        mapa.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // Opens at zoom 17 on the chosen spot; the later moveCamera handler keeps the current zoom
        // because newLatLng sets only the position.
        mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(coordenadasSPots[id_coordenadas],17));
        mapa.setMyLocationEnabled(true);
        mapa.getUiSettings().setZoomControlsEnabled(false);
        mapa.getUiSettings().setCompassEnabled(true);
        // anchor(0.5f, 0.5f) places the centre of the icon, not its bottom edge, on the spot's
        // coordinate.
        mapa.addMarker(new MarkerOptions()
                .position(coordenadasSPots[id_coordenadas])
                .title(MuestraLaAlerta.listaSpots[id_coordenadas])
                .icon(BitmapDescriptorFactory
                        .fromResource(android.R.drawable.ic_menu_compass))
                .anchor(0.5f, 0.5f));
        mapa.setOnMapClickListener(this);
    }

    /**
     * The View argument is unused; a single-View signature is the form Android requires for a
     * method named in a layout's onClick attribute.
     */
    public void moveCamera (View view){
        mapa.moveCamera(CameraUpdateFactory.newLatLng(coordenadasSPots[id_coordenadas]));
    }

    public void animateCamera (View view){
        // getMyLocation returns null until a location fix exists, and then the press does nothing;
        // otherwise the camera animates to the device at zoom 15.
        if (mapa.getMyLocation() != null) {
            mapa.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    mapa.getMyLocation().getLatitude(),
                    mapa.getMyLocation().getLongitude()), 15));
        }
    }

    /**
     * Drops a default marker at the centre of the current camera view, read from the camera
     * target.
     */
    public void addMarker (View view){
        mapa.addMarker(
                new MarkerOptions()
                        .position(
                                new LatLng(
                                        mapa.getCameraPosition().target.latitude,
                                        mapa.getCameraPosition().target.longitude)));
    }
    @Override
    public void onMapClick(LatLng puntoPulsado) {
        // Hue 60 degrees gives a yellow default marker, which sets taps apart from the spot's
        // compass icon.
        mapa.addMarker(new MarkerOptions()
                .position(puntoPulsado)
                .icon(BitmapDescriptorFactory.defaultMarker(60)));
    }

    /**
     * The method is public and not static, and the array holds only nulls until it runs.
     */
    public void addSpotsCordenadas(){
        coordenadasSPots[0] = playa_blanca;
        coordenadasSPots[1] = banderas;
        coordenadasSPots[2] = el_burro;
        coordenadasSPots[3] = la_entubadera;
        coordenadasSPots[4] = punta_helena;
        coordenadasSPots[5] = el_hierro;
        coordenadasSPots[6] = la_derecha;
        coordenadasSPots[7] = punta_gorda;
        coordenadasSPots[8] = piedra_playa;
        coordenadasSPots[9] = esquinzo;
        coordenadasSPots[10] = jarugo;
        coordenadasSPots[11] = la_pared;
    }
}
