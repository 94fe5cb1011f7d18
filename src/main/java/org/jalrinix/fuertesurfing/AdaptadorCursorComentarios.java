package org.jalrinix.fuertesurfing;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Arrays;

/**Clase que modifica el adaptador de las vistas de los elementos listView, para ofrecer
 * una mejora visual*/
public class AdaptadorCursorComentarios extends CursorAdapter{

    /** Objeto de tipo imagen, vista de los elementos de la lista de comentarios, muestra
     * iconos caprichosos*/
    ImageView icono;
    /** Objeto tipo layout que se encargará de inflar el layout localizado en /res/layout/elemento_lista.xml*/
    private LayoutInflater inflador;
    /** Muestra el nombre del spot al que se hace referencia en el comentario del elemento
     * de la lista*/
    TextView nombreSpot;
    /** Objeto que muestra la valoración del comentario correspondiente al elemento de la lista*/
    RatingBar valoracion;
    /** Objeto que muestra la fecha del comentario correspondiente a cada uno de los elementos
     * de la lista en la interfaz de la aplicación*/
    TextView fecha_comentario;
    /** Vector estático que almacenará los comentarios según el id del cursor*/
    static String[] comentariosCursor;
    /** Vector estático que almacenará las fechas correspondientes a cada uno de los spots según
     * el id del cursor*/
    static long[] fechasCursor;
    /** id del comentario*/
    int num_id;

    /**Recibe un contexto y un objeto tipo cursor. Inicializa los vectores que
     * almacenarán los comentarios y las fechas según el id del cursor
     *
     * @param context
     * @param c
     */
    public AdaptadorCursorComentarios(Context context, Cursor c) {
        super(context, c, false);
        // Static arrays indexed by the row's _id, recreated by each new adapter; bindView makes them
        // longer for an _id of 12 or more, since AUTOINCREMENT ids keep growing after deletions.
        comentariosCursor = new String[12];
        fechasCursor = new long[12];
    }

    /**Devuelve un objeto layout que le pasará al bindView correspondiente*/
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Only the inflater is set up here; all content is filled in bindView so recycled views
        // get fresh data.
        inflador = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vista = inflador.inflate(R.layout.elemento_lista, parent, false);

        return vista;
    }

    /**Recibe el objeto devuelto por la función newView y el cursor correspondiente con la BBDD
     * y completa la información a mostrar en el elemento
     * */
    @Override
    public void bindView(View view, Context context,Cursor cursor) {

        nombreSpot = (TextView)view.findViewById(R.id.tituloSpot);
        nombreSpot.setText(cursor.getString(cursor.getColumnIndex("nombre")));

        icono = (ImageView) view.findViewById(R.id.icono);

        valoracion = (RatingBar) view.findViewById(R.id.ratingBar);
        valoracion.setRating(cursor.getFloat(cursor.getColumnIndex("valoracion")));
        // The _id column, not the cursor position, is the index into the static arrays.
        num_id = cursor.getInt(cursor.getColumnIndex("_id"));
        if (num_id >= comentariosCursor.length) {
            comentariosCursor = Arrays.copyOf(comentariosCursor, num_id + 1);
            fechasCursor = Arrays.copyOf(fechasCursor, num_id + 1);
        }
        comentariosCursor[num_id]=cursor.getString(cursor.getColumnIndex("comentario"));
        fechasCursor[num_id]=cursor.getLong(cursor.getColumnIndex("fecha"));
        fecha_comentario = (TextView)view.findViewById(R.id.fecha_elem_lista);
        fecha_comentario.setText(DateFormat.getInstance().
                format(cursor.getLong(cursor.getColumnIndex("fecha"))));

        // Math.round of a value in [0, 3] gives 0 to 3, with the ends half as likely as 1 and 2.
        int iconos = Math.round((float) Math.random() * 3);

        switch (iconos) {
            case 0:
                icono.setImageResource(R.mipmap.face01);
                break;
            case 1:
                icono.setImageResource(R.mipmap.face02);
                break;
            case 2:
                icono.setImageResource(R.mipmap.face03);
                break;
            case 3:
                icono.setImageResource(R.mipmap.face04);
                break;
        }


    }
}
