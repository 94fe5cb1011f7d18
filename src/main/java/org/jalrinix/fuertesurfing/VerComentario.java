/*
 * Displays one saved comment and its date, taken from the static lists in AdaptadorComentarios at
 * the position passed as the "id" extra. A map button opens VerMapa for that comment's spot. The
 * same position indexes all three lists, so they must stay aligned. conseguirComentarioFecha
 * separately reads one row of the comentarios table into the static fields.
 */
package org.jalrinix.fuertesurfing;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VerComentario extends AppCompatActivity {

    ImageView mapa;
    TextView fecha_seleccionada;
    TextView comentario_seleccionado;
    int id_enviado;
    AlmacenComentariosSQLite db;
    static String comentarioSQL;
    static long fechaSQL;

    @Override
    public void onCreate(Bundle saveInstancesState){
        super.onCreate(saveInstancesState);
        Bundle extras = getIntent().getExtras();
        // A missing "id" key yields 0, but an Intent with no extras Bundle at all throws here.
        id_enviado = extras.getInt("id");
        db = new AlmacenComentariosSQLite(this);
        setContentView(R.layout.ver_comentario);
        mapa = (ImageView)findViewById(R.id.boton_ver_mapa);
        mapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VerComentario.this,VerMapa.class);
                // The row's spot id is passed on as "idComentario"; VerMapa uses it directly into
                // its twelve-entry coordinate array.
                intent.putExtra("idComentario",AdaptadorComentarios.listaIdSpots[id_enviado]);
                startActivity(intent);
            }
        });

        fecha_seleccionada = (TextView)findViewById(R.id.fechaVerComentario);
        comentario_seleccionado = (TextView)findViewById(R.id.comentario_seleccionado);
        // The comment is shown after two leading spaces and wrapped in double quotes.
        comentario_seleccionado.setText("  "+
                "\""+AdaptadorComentarios.listaComentarios[id_enviado]+"\"");
        fecha_seleccionada.setText(AdaptadorComentarios.listaFechas[id_enviado]);
    }

    /**
     * Fills comentarioSQL and fechaSQL from the row whose _id matches. If no row matches, both
     * keep whatever values they held before. Column 1 is fecha because of the order in the SELECT.
     */
    public void conseguirComentarioFecha(int id){
        SQLiteDatabase bd = db.getReadableDatabase();
        String sql ="SELECT comentario, fecha FROM comentarios WHERE _id = "+ id;
        Cursor c = bd.rawQuery(sql,null);
        if (c.moveToFirst()) {
            comentarioSQL = c.getString(c.getColumnIndex("comentario"));
            fechaSQL = c.getLong(1);
        }
        // The cursor is closed before the database it was read from.
        c.close();
        bd.close();
    }

}
