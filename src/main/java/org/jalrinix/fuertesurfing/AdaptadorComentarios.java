package org.jalrinix.fuertesurfing;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Vector;

/**Clase que modifica el adaptador de las vistas de los elementos listView, para ofrecer
 * una mejora visual*/
public class AdaptadorComentarios extends BaseAdapter {
    /** Activity que usa la List view con el adaptador */
    private final Activity actividad;
    /** Vector con las líneas obtenidas del servicio Web, cada una con los campos de que está
     * compuesto el elemento de la lista
     */
    private final Vector<String> lista;
    /** Objeto de tipo imagen, vista de los elementos de la lista de comentarios, muestra
     * iconos caprichosos*/
    ImageView icono;
    /** Muestra el nombre del spot al que se hace referencia en el comentario del elemento
     * de la lista*/
    TextView nombreSpot;
    /** Objeto que muestra la valoración del comentario correspondiente al elemento de la lista*/
    RatingBar valoracion;
    /** Vector estático que contiene los comentarios de cada uno de los elementos de la lista,
     * almacenados según la posición del elemento*/
    static String[] listaComentarios;
    /** Vector estático que contiene la fecha de los comentarios de cada uno de los elementos de
     * la lista, almacenados según la posición del elemento */
    static String[] listaFechas;
    /** Vector estático con el id del spot de cada comentario (su _id en el servicio Web),
     * almacenado según la posición del elemento */
    static int[] listaIdSpots;
    /** Objeto que muestra la fecha del comentario correspondiente a cada uno de los elementos
     * de la lista en la interfaz de la aplicación*/
    TextView fecha_comentario;

    /** Objeto tipo layout que se utilizará para mostrar lo establecido en el fichero /res/layout
     *  /elemento_lista.xml*/
    LayoutInflater inflater;

    /** Recibe el contexto de la Actividad y el vector con los datos obtenidos del servicioWeb
     *  php y construye los vectores donde se almacenarán los comentarios y las fechas de los
     *  comentarios
     *
     * @param actividad
     * @param lista
     */
    public AdaptadorComentarios(Activity actividad, Vector<String> lista) {
        super();
        this.actividad = actividad;
        this.lista = lista;
        // The arrays are static, with one entry per line of the list, so each new adapter replaces
        // the ones a previous adapter filled.
        listaComentarios = new String[lista.size()];
        listaFechas = new String[lista.size()];
        listaIdSpots = new int[lista.size()];
        inflater = actividad.getLayoutInflater();
    }


    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, so every widget below is looked up again and overwritten
        // on each call.
        if (convertView == null) convertView = inflater.inflate(R.layout.elemento_lista, null);
        nombreSpot = (TextView) convertView.findViewById(R.id.tituloSpot);
        icono = (ImageView) convertView.findViewById(R.id.icono);
        valoracion = (RatingBar) convertView.findViewById(R.id.ratingBar);
        fecha_comentario = (TextView) convertView.findViewById(R.id.fecha_elem_lista);
        //generación de números aleatorios para realizar la combinación de los iconos
        int iconos = Math.round((float) Math.random() * 3);

        // Math.round of a value in [0, 3] gives 0 to 3, with 0 and 3 half as likely as 1 and 2;
        // the icon is chosen again on every redraw of the row.
        switch(iconos){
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

        //separación de los campos que componen cada elemento de la lista
        String[] cadena = lista.elementAt(position).split("\\.");
        // Each period in the comment adds a field, so the fields after it move by that many.
        int puntos = cadena.length - 9;
        String aux;
        // A quoted blank in either rating part means no rating, shown as 0; for example fields "3"
        // and "5" rebuild the rating 3.5.
        if(cadena[5+puntos].equals("' '") || cadena[6+puntos].equals("' '"))
            aux = "0";
        else
            aux = cadena[5+puntos]+"."+cadena[6+puntos];


        nombreSpot.setText(cadena[1]);
        Float ratingValue = Float.valueOf(aux);
        // The comment and formatted date are stored by list position so another screen can read
        // them back from the static arrays.
        listaComentarios[position]=TextUtils.join(".", Arrays.copyOfRange(cadena, 3, 4+puntos));
        listaIdSpots[position]=Integer.parseInt(cadena[0]);
        valoracion.setRating(ratingValue);
        // Parsing throws NumberFormatException if the date is not a whole number after trimming.
        long f= Long.valueOf(cadena[8+puntos].trim());
        fecha_comentario.setText(DateFormat.getInstance().format(f));
        listaFechas[position]= DateFormat.getInstance().format(f);

        return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        return lista.size();
    }


    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
        return lista.elementAt(position);
    }


    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable if the list changes.
        return position;
    }

}
