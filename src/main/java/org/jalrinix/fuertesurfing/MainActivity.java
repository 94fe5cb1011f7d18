/*
 * Start screen with three image buttons, each opening one screen: the zone alerts menu
 * LanzarServicios, ValorarSpot and Comentarios. Every click calls a public launcher method with a
 * null View; the launchers ignore that argument and only start their target activity.
 */
package org.jalrinix.fuertesurfing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class MainActivity extends AppCompatActivity {

	ImageButton avisos ;
	ImageButton valorar;
	ImageButton comentarios;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		avisos = (ImageButton) findViewById(R.id.btavisos);
		avisos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarServAlertas(null);
			}
		});

		valorar = (ImageButton) findViewById(R.id.btvaloracion);
		valorar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarValorarSpot(null);
			}
		});

		// The button with id btspots opens the Comentarios list.
		comentarios = (ImageButton) findViewById(R.id.btspots);
		comentarios.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarComentariosList(null);
			}
		});


	}


	public void lanzarServAlertas(View view) {
		Intent i = new Intent(this, LanzarServicios.class);
		startActivity(i);
	}


	public void lanzarValorarSpot(View view) {
		Intent i = new Intent(this, ValorarSpot.class);
		startActivity(i);
	}


	public void lanzarComentariosList(View view) {
		Intent i = new Intent(this, Comentarios.class);
		startActivity(i);
	}

}
