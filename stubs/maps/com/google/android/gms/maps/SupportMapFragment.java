/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs Google Play services
 * on a device and whose served releases no longer have SupportMapFragment.getMap(). It only keeps
 * what VerMapa sets, so that the app runs here.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The map's view is a text that shows what the map holds; a tap on it taps the camera's target. */
public class SupportMapFragment extends Fragment {
    private GoogleMap mapa;

    /**
     * Never null here; the library's gives null until its view exists.
     */
    public GoogleMap getMap() {
        if (mapa == null) mapa = new GoogleMap(getActivity());
        return mapa;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView vista = new TextView(getActivity());
        getMap().mostrarEn(vista);
        vista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMap().pulsar();
            }
        });
        return vista;
    }
}
