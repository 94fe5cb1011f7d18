/*
 * Menu screen of four zones plus alert settings and help. Each zone label stores its index 0 to 3
 * in the static zonaABuscar and then starts MuestraLaAlerta. The alert-settings label and the
 * settings menu item both open ConfigurarAlertas, and the help item opens Ayuda. Whenever this
 * screen is stopped, the notification service ServicioNotificacionesSpots is stopped too.
 */
package org.jalrinix.fuertesurfing;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class LanzarServicios extends AppCompatActivity {

	/**
	 * Holds 6 until a zone is chosen; being static, the last chosen zone stays set across later
	 * openings of this screen and can be read from other classes.
	 */
	static int zonaABuscar = 6;

	TextView serv_zona1;
	TextView serv_zona2;
	TextView serv_zona3;
	TextView serv_zona4;
	TextView conf_alertas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.lanzar_servicios);

		// Allows network calls on the main thread while this activity runs.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		mostrarProgreso();

		conf_alertas = (TextView) findViewById(R.id.configurarAlertas);
		conf_alertas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanzarConfiguracionAlertas(null);
			}
		});

		serv_zona1 = (TextView) findViewById(R.id.zona1);
		serv_zona1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before startActivity so the value is already in place when MuestraLaAlerta
				// is created.
				zonaABuscar = 0;
				Intent intent = new Intent(LanzarServicios.this, MuestraLaAlerta.class);
				startActivity(intent);
			}
		});

		serv_zona2 = (TextView) findViewById(R.id.zona2);
		serv_zona2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zonaABuscar = 1;
				Intent intent = new Intent(LanzarServicios.this, MuestraLaAlerta.class);
				startActivity(intent);
			}
		});

		serv_zona3 = (TextView) findViewById(R.id.zona3);
		serv_zona3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zonaABuscar = 2;
				Intent i = new Intent(LanzarServicios.this,
						MuestraLaAlerta.class);
				startActivity(i);
			}
		});

		serv_zona4 = (TextView) findViewById(R.id.zona4);
		serv_zona4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zonaABuscar = 3;
				Intent i = new Intent(LanzarServicios.this,
						MuestraLaAlerta.class);
				startActivity(i);
			}
		});


	} // Fin onCreate

	public void mostrarProgreso() {

	}

	@Override
	protected void onStop() {
		// onStop also runs when an activity launched from here covers this screen, so opening a
		// zone, settings or help can stop the service as well.
		stopService(new Intent(this, ServicioNotificacionesSpots.class));
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Items other than settings and help fall through to the framework's default handling.
		switch (id) {
		case R.id.action_settings:
			lanzarConfiguracionAlertas(null);
			return true;
		case R.id.ayuda:
			lanzarAyuda(null);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void lanzarConfiguracionAlertas(View view) {
		Intent intent = new Intent(this, ConfigurarAlertas.class);
		startActivity(intent);
	}

	public void lanzarAyuda(View view) {
		Intent intent = new Intent(this, Ayuda.class);
		startActivity(intent);
	}






} // Fin principal
