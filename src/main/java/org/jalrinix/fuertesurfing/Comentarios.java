package org.jalrinix.fuertesurfing;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;

import java.util.Vector;

/**Permite mostrar la lista de comentarios*/
public class Comentarios extends ListActivity {

    /** Instancia del objeto almacenComentariosPHP que accede a la función del servicio PHP
     * listaComentarios
     */
    AlmacenComentariosPHP almacen;
    /** Instancia de la clase AlmacenComentariosSQLite, BBDD de tipo SQLite para consultas de
     * la tabla "comentarios"*/
    AlmacenComentariosSQLite db;
    String toastString = "";

    /** Activa el layout correspondiente al archivo /res/layout/comentarios_list.xml, crea las
     * instancias del acceso a las BBDD y, tras permitir el acceso a la red en este hilo, completa
     * la lista con los datos obtenidos del servicio Web php*/
    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.comentarios_list);

        almacen = new AlmacenComentariosPHP();

        db = new AlmacenComentariosSQLite(this);

        // Network access is allowed on the main thread here, though listaComentarios runs in the
        // background below and the list is filled when the request finishes.
        StrictMode.ThreadPolicy politica = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(politica);


            // The list is loaded only once per onCreate, so it is not refreshed after returning
            // from another screen.
            new AsyncTask<Void, Void, Vector<String>>() {
                @Override
                protected Vector<String> doInBackground(Void... nada) {
                    return almacen.listaComentarios();
                }

                @Override
                protected void onPostExecute(Vector<String> lista) {
                    setListAdapter(new AdaptadorComentarios(Comentarios.this, lista));
                }
            }.execute();

    }

    /** Al seleccionar un elemento de la lista abre la actividad VerComentario con la posición
     * del elemento seleccionado
     *
     * @param l
     * @param v
     * @param position
     * @param id
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(this, VerComentario.class);
        // The row position is passed as the id, matching the index used for the static arrays
        // filled by AdaptadorComentarios.
        intent.putExtra("id", position);
        startActivity(intent);
    }

    /**Devuelve un cursor con todos los comentarios almacenados de manera interna
     * @return
     */
    public Cursor obtenerCursor() {
        SQLiteDatabase db = this.db.getReadableDatabase();
        // The caller owns the returned cursor and must close it.
        return(db.rawQuery("SELECT * FROM comentarios", null));
    }
}
