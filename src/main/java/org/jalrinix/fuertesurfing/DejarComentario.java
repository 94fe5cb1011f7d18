/*
 * Collects a comment and star rating for one spot and sends them to the remote comment store. The
 * spot is the int extra "boton", used as an index into MuestraLaAlerta.listaSpots, and the time is
 * taken when the screen opens. The save click hands both values to a background task and closes
 * the screen at once. Another method can write the same fields into the local comentarios table.
 */
package org.jalrinix.fuertesurfing;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

@SuppressWarnings("all")
public class DejarComentario extends Activity implements
		RatingBar.OnRatingBarChangeListener {

	/**
	 * Static, so each onCreate replaces the instances held from an earlier opening of this screen.
	 */
	static AlmacenComentariosSQLite almacenComentarios;
	static AlmacenComentariosPHP almacen;

	EditText coment;
	Button guardar;
	int id;

	RatingBar rating;
	float valorRating = 0;

	String nombreLugar;
	long fecha;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		almacenComentarios = new AlmacenComentariosSQLite(this);
		almacen = new AlmacenComentariosPHP();


		setContentView(R.layout.dejar_comentario);

		// Lets this thread make network calls; the click handler saves through AlmacenComentariosPHP
		// in the background.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);


		guardar = (Button) findViewById(R.id.guardarComentario);
		coment = (EditText) findViewById(R.id.comentario);
		rating = (RatingBar) findViewById(R.id.rating);
		rating.setOnRatingBarChangeListener(this);

		// Throws if the extra is missing or lies outside the bounds of listaSpots, since it is
		// used directly as an array index.
		id = getIntent().getExtras().getInt("boton");
		fecha = System.currentTimeMillis();
		nombreLugar = MuestraLaAlerta.listaSpots[id];

		guardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Periods in the comment become commas before sending; the rating stays 0 unless
				// the user moved the bar. The service is called off the UI thread.
				final String comentario = controlarPuntosEnString(String.valueOf(coment.getText()));
				final String valoracion = String.valueOf(valorRating);
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... nada) {
						almacen.guardarOActualizarComentario(id,
								MuestraLaAlerta.listaSpots[id], comentario,
								valoracion, String.valueOf(fecha));
						return null;
					}
				}.execute();

				// Closes without waiting for the background save, so the send may still be running
				// and its result is never reported.
				finish();
			}
		});

	} 

	public void actualizarOCrearComentario(int id, float valoracion,
			String nombre, String comentario, long fecha) {

		SQLiteDatabase db = almacenComentarios.getWritableDatabase();

		// Name and comment are bound as parameters, while id, rating and time are written into the
		// SQL as numbers; a row with a conflicting key is replaced rather than duplicated.
		db.execSQL("INSERT OR REPLACE INTO comentarios (_id, nombre, comentario, valoracion,fecha) "
				+ "VALUES (" + id + ", ? , ? , " + valoracion + " , " + fecha + ")",
				new Object[] { nombre, comentario });

		db.close();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if (fromUser)
			valorRating = rating;
	}

	public String controlarPuntosEnString(String string) {
		// Replaces every period, e.g. "Olas buenas. Viento." becomes "Olas buenas, Viento,".
		return string.replace(".", ",");
	}
}
