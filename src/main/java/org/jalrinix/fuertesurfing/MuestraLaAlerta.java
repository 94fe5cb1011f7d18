/*
 * Fetches a surf forecast page for one of four zones, pulls eight forecast slots of wind direction
 * and speed and wave height, period and direction out of its HTML into static arrays, and shows
 * which saved spots have alerts that match. onCreate calls buscar, which runs BuscarPrediccion: a
 * spinner shows, doInBackground calls resultadoPagWebZona1 to fill the arrays, and onPostExecute
 * finds the views, sets the zone title and calls comprobarAlertasAMandar. That method reads each
 * spot's SharedPreferences through obtenerDatosPref, which also fills the direction bounds datosV1
 * and datosV2, and sets imprimirDatos on a match. Only after a match are rellenarTexto run and
 * ServicioNotificacionesSpots started. LanzarServicios.zonaABuscar picks both the page slug and
 * the zone compared with each spot's stored "zona".
 */
package org.jalrinix.fuertesurfing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MuestraLaAlerta extends AppCompatActivity{
    private static final int ID_NOTIFICACION_CREAR = 1;
    /**
     * Scratch arrays for splitting a direction title at its parentheses, shared by the wind and
     * wave direction parsers.
     */
    static String[] textStr;
    static String[] textStr1;
    /**
     * Display names in the same order as ConfigurarAlertas.listaSpotsPreferencias;
     * comprobarAlertasAMandar uses one index n for both, so the two lists must line up and the
     * preference list may not be longer than this one.
     */
    public static String listaSpots[] = {"Playa Blanca", "Banderas", "El Burro", "La Entubadera", "Punta Helena", "El Hierro", "La derecha de los Alemanes", "Punta Gorda", "Piedra Playa", "Esquinzo", "Jarugo", "La Pared"};
    /**
     * Raw strings taken from the page; only indexes 1 to 8 are filled, matching the split pieces
     * they come from, while the numeric arrays below hold the same eight slots at indexes 0 to 7.
     */
    static String alturaOla[] = new String[9];
    static String direccionOla[] = new String[9];
    static String direccionViento[] = new String[9];
    /**
     * Parsed forecast for the zone last fetched. Being static, they outlive the activity, and a
     * section not found on the page leaves the values from an earlier fetch, or zero, in place.
     */
    static int periodo_olaZona1[] = new int[8];
    static int velocidad_vientoZona1[] = new int[8];
    static int direccion_ola[] = new int[8];
    static int direccion_viento[] = new int[8];
    static double altura_olaZona1[] = new double[8];
    /**
     * Page slugs appended to the forecast URL, indexed by LanzarServicios.zonaABuscar from 0 to 3.
     */
    static String[] zonas = {"puerto-lajas", "corralejo", "la-costa-norte", "el-cotillo"};
    /**
     * Set by comprobarAlertasAMandar when any spot matches; nothing here resets it, so it stays
     * true for the life of this activity.
     */
    boolean imprimirDatos = false;

    TextView tituloZona;
    TextView spots;
    TextView fechaYhora;
    /**
     * Counts spots written to the spots view so the first gets the icon and later ones a " / "
     * separator; never reset.
     */
    int i = 0;
    /**
     * Lower and upper bounds in degrees of the wind (datosV1) and wave (datosV2) direction sectors
     * chosen by the spot being checked, written by obtenerDatosPref. A choice outside 1 to 8
     * leaves the bounds of the previous spot in place.
     */
    int datosV1[] = new int[2];
    int datosV2[] = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muestra_alerta);

        //Parche para navegar por la red en el hilo principal.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // buscar takes a View it doesn't use, so null is passed.
        buscar(null);
    }

    @Override
    protected void onStart() {
        // The activity is about to become visible.
        super.onStart();
    }

    /**
     * Writes forecast slots 2 to 7 into six columns: arrow images rotated by the wind and wave
     * directions in degrees, and the speed, height and period appended to each view's existing
     * text. It reads the static arrays, so it must run after resultadoPagWebZona1 has filled them;
     * calling it twice appends the numbers again.
     */
    public void rellenarTexto(){
        ImageView vd1 = (ImageView)findViewById(R.id.vd1);
        vd1.setImageResource(R.drawable.flecha);
        vd1.setRotation(direccion_viento[2]);
        ImageView vd2 = (ImageView)findViewById(R.id.vd2);
        vd2.setImageResource(R.drawable.flecha);
        vd2.setRotation(direccion_viento[3]);
        ImageView vd3 = (ImageView)findViewById(R.id.vd3);
        vd3.setImageResource(R.drawable.flecha);
        vd3.setRotation(direccion_viento[4]);
        ImageView vd4 = (ImageView)findViewById(R.id.vd4);
        vd4.setImageResource(R.drawable.flecha);
        vd4.setRotation(direccion_viento[5]);
        ImageView vd5 = (ImageView)findViewById(R.id.vd5);
        vd5.setImageResource(R.drawable.flecha);
        vd5.setRotation(direccion_viento[6]);
        ImageView vd6 = (ImageView)findViewById(R.id.vd6);
        vd6.setImageResource(R.drawable.flecha);
        vd6.setRotation(direccion_viento[7]);

        TextView vv1 = (TextView)findViewById(R.id.vv1);
        vv1.append(String.valueOf(velocidad_vientoZona1[2]));
        TextView vv2 = (TextView)findViewById(R.id.vv2);
        vv2.append(String.valueOf(velocidad_vientoZona1[3]));
        TextView vv3 = (TextView)findViewById(R.id.vv3);
        vv3.append(String.valueOf(velocidad_vientoZona1[4]));
        TextView vv4 = (TextView)findViewById(R.id.vv4);
        vv4.append(String.valueOf(velocidad_vientoZona1[5]));
        TextView vv5 = (TextView)findViewById(R.id.vv5);
        vv5.append(String.valueOf(velocidad_vientoZona1[6]));
        TextView vv6 = (TextView)findViewById(R.id.vv6);
        vv6.append(String.valueOf(velocidad_vientoZona1[7]));

        TextView oa1 = (TextView)findViewById(R.id.oa1);
        oa1.append(String.valueOf(altura_olaZona1[2]));
        TextView oa2 = (TextView)findViewById(R.id.oa2);
        oa2.append(String.valueOf(altura_olaZona1[3]));
        TextView oa3 = (TextView)findViewById(R.id.oa3);
        oa3.append(String.valueOf(altura_olaZona1[4]));
        TextView oa4 = (TextView)findViewById(R.id.oa4);
        oa4.append(String.valueOf(altura_olaZona1[5]));
        TextView oa5 = (TextView)findViewById(R.id.oa5);
        oa5.append(String.valueOf(altura_olaZona1[6]));
        TextView oa6 = (TextView)findViewById(R.id.oa6);
        oa6.append(String.valueOf(altura_olaZona1[7]));

        TextView op1 = (TextView)findViewById(R.id.op1);
        op1.append(String.valueOf(periodo_olaZona1[2]));
        TextView op2 = (TextView)findViewById(R.id.op2);
        op2.append(String.valueOf(periodo_olaZona1[3]));
        TextView op3 = (TextView)findViewById(R.id.op3);
        op3.append(String.valueOf(periodo_olaZona1[4]));
        TextView op4 = (TextView)findViewById(R.id.op4);
        op4.append(String.valueOf(periodo_olaZona1[5]));
        TextView op5 = (TextView)findViewById(R.id.op5);
        op5.append(String.valueOf(periodo_olaZona1[6]));
        TextView op6 = (TextView)findViewById(R.id.op6);
        op6.append(String.valueOf(periodo_olaZona1[7]));

        ImageView od1 = (ImageView)findViewById(R.id.od1);
        od1.setImageResource(R.drawable.flecha);
        od1.setRotation(direccion_ola[2]);
        ImageView od2 = (ImageView)findViewById(R.id.od2);
        od2.setImageResource(R.drawable.flecha);
        od2.setRotation(direccion_ola[3]);
        ImageView od3 = (ImageView)findViewById(R.id.od3);
        od3.setImageResource(R.drawable.flecha);
        od3.setRotation(direccion_ola[4]);
        ImageView od4 = (ImageView)findViewById(R.id.od4);
        od4.setImageResource(R.drawable.flecha);
        od4.setRotation(direccion_ola[5]);
        ImageView od5 = (ImageView)findViewById(R.id.od5);
        od5.setImageResource(R.drawable.flecha);
        od5.setRotation(direccion_ola[6]);
        ImageView od6 = (ImageView)findViewById(R.id.od6);
        od6.setImageResource(R.drawable.flecha);
        od6.setRotation(direccion_ola[7]);

    }

    /**
     * Reads a spot's five alert settings, stored as strings of choice numbers with "0" when unset,
     * and turns them into limits. Indexes 1 to 3 are rewritten in place; indexes 0 and 4 keep the
     * raw choice, which comprobarAlertasAMandar tests for 0 (any direction) and 1 (wrapping
     * sector), while the degree bounds go into datosV1 and datosV2. A stored value that isn't an
     * integer makes parseInt throw.
     */
    public int[] obtenerDatosPref(SharedPreferences pref){
        int[] datosPref = new int[5];

        datosPref[0] = Integer.parseInt(pref.getString("viento_direc", "0"));
        datosPref[1] = Integer.parseInt(pref.getString("viento_vel", "0"));
        datosPref[2] = Integer.parseInt(pref.getString("tamanyoOla", "0"));
        datosPref[3] = Integer.parseInt(pref.getString("periodo_ola", "0"));
        datosPref[4] = Integer.parseInt(pref.getString("direccion_ola", "0"));

        // Each choice from 1 to 8 picks a degree range; case 1 gives 330 to 30, whose low bound
        // exceeds its high one, so the range test alone never matches it and the caller adds a
        // separate wrap test.
        switch(datosPref[0]){
            case 1:
                datosV1[0] = 330;
                datosV1[1] = 30;
                break;
            case 2:
                datosV1[0] = 151;
                datosV1[1] = 210;
                break;
            case 3:
                datosV1[0] = 61;
                datosV1[1] = 120;
                break;
            case 4:
                datosV1[0] = 241;
                datosV1[1] = 300;
                break;
            case 5:
                datosV1[0] = 301;
                datosV1[1] = 330;
                break;
            case 6:
                datosV1[0] = 31;
                datosV1[1] = 60;
                break;
            case 7:
                datosV1[0] = 211;
                datosV1[1] = 240;
                break;
            case 8:
                datosV1[0] = 121;
                datosV1[1] = 150;
                break;
        }

        // Maximum wind speed: choice 2 becomes 20, so a slot with speed 15 passes and 25 fails.
        // Any other value, including 0 for no limit, is kept as stored.
        switch(datosPref[1]){
            case 1:
                datosPref[1] = 10;
                break;
            case 2:
                datosPref[1] = 20;
                break;
            case 3:
                datosPref[1] = 30;
                break;
        }

        // Minimum wave height: choices 1, 2, 3 become 0, 1, 2. A stored 0 or 1 both end as 0,
        // which the caller then turns into 0.5.
        switch(datosPref[2]){
            case 1:
                datosPref[2] = 0;
                break;
            case 2:
                datosPref[2] = 1;
                break;
            case 3:
                datosPref[2] = 2;
                break;
        }

        // Minimum wave period: choices 1, 2, 3 become 5, 10, 15; 0 stays and means no limit.
        switch(datosPref[3]){
            case 1:
                datosPref[3] = 5;
                break;
            case 2:
                datosPref[3] = 10;
                break;
            case 3:
                datosPref[3] = 15;
                break;
        }

        // Same sector table as the wind direction, written to datosV2 for the wave direction.
        switch(datosPref[4]){
            case 1:
                datosV2[0] = 330;
                datosV2[1] = 30;
                break;
            case 2:
                datosV2[0] = 151;
                datosV2[1] = 210;
                break;
            case 3:
                datosV2[0] = 61;
                datosV2[1] = 120;
                break;
            case 4:
                datosV2[0] = 241;
                datosV2[1] = 300;
                break;
            case 5:
                datosV2[0] = 301;
                datosV2[1] = 330;
                break;
            case 6:
                datosV2[0] = 31;
                datosV2[1] = 60;
                break;
            case 7:
                datosV2[0] = 211;
                datosV2[1] = 240;
                break;
            case 8:
                datosV2[0] = 121;
                datosV2[1] = 150;
                break;
        }

        return datosPref;
    }

    /**
     * Checks every spot preference file whose "bandera" is true and whose "zona" equals zonaSelecc
     * (a file without "zona" counts as 4) against the forecast arrays. Each condition is searched
     * over all slots on its own, so the slots that pass need not be the same time. At each level
     * the loop stops at its first passing slot whatever the deeper levels find, so only that
     * slot's branch is explored. A match appends listaSpots[n] to spots, which must already be
     * looked up.
     */
    public void comprobarAlertasAMandar(int[] d_v, int []v_v, double []a_o, int []p_o, int []d_o, int zonaSelecc){

        for( int n = 0; n < ConfigurarAlertas.listaSpotsPreferencias.length; n++) {
            SharedPreferences preferences = getBaseContext().getSharedPreferences(ConfigurarAlertas.listaSpotsPreferencias[n], Context.MODE_PRIVATE);

            if((preferences.getBoolean("bandera", false)) && (preferences.getInt("zona", 4) == zonaSelecc)) {
                int[] aux = obtenerDatosPref(preferences);
                int dato0 = aux[0];
                int dato4 = aux[4];
                int dato1 = aux[1];
                double dato2;
                // Height 0 comes from choice 0 or 1, and a 0.5 minimum is used instead, so a slot
                // of 0.4 fails and 0.5 passes.
                if (aux[2] == 0)
                    dato2 = 0.5;
                else
                    dato2 = aux[2];
                int dato3 = aux[3];

                for (int a = 0; a < v_v.length; a++) {
                    // Wind speed is an upper limit: with dato1 at 20, the first slot at 20 or
                    // below is taken.
                    if ((dato1 >= v_v[a]) || (dato1 == 0)) {
                        for (int b = 0; b < a_o.length; b++) {
                            // Slots below the minimum height are skipped; the first slot at or
                            // above it goes on to the period test.
                            if (!(a_o[b] >= dato2) && (dato2 != 0))
                                continue;
                            for (int c = 0; c < p_o.length; c++) {
                                // Period is a lower limit, and 0 accepts the first slot.
                                if ((p_o[c] >= dato3) || (dato3 == 0)) {
                                    for (int z = 0; z < d_v.length; z++) {
                                        // Sector 1 wraps past north, so it is tested as 330 to 360
                                        // or 0 to 30.
                                        if (((datosV1[0] <= d_v[z] && datosV1[1] >= d_v[z]) || (dato0 == 0)) || (dato0 == 1 && ((330 <= d_v[z] && 360 >= d_v[z]) || (d_v[z] >= 0 && 30 >= d_v[z])))) {
                                            for (int x = 0; x < d_o.length; x++) {
                                                // Wave direction uses the same three tests as wind
                                                // direction against datosV2: inside the range, no
                                                // choice, or the wrapping sector 1; with choice 1,
                                                // both 350 and 10 pass.
                                                if (((datosV2[0] <= d_o[x] && datosV2[1] >= d_o[x])) || (dato4 == 0) || (dato4 == 1 && ((330 <= d_o[x] && 360 >= d_o[x]) || (d_o[x] >= 0 && 30 >= d_o[x])))) {
                                                    imprimirDatos = true;
                                                    // The first matching spot gets the alerta_ok icon on
                                                    // the left, its bounds set to its intrinsic size
                                                    // because setCompoundDrawables draws nothing without
                                                    // bounds; later spots are joined with " / ", giving
                                                    // e.g. "  Banderas / El Burro".
                                                    if (i == 0) {
                                                        Drawable image = getResources().getDrawable(R.drawable.alerta_ok);
                                                        int h = image.getIntrinsicHeight();
                                                        int w = image.getIntrinsicWidth();

                                                        image.setBounds(0, 0, w, h);
                                                        spots.setCompoundDrawables(image, null, null, null);
                                                        spots.append("  " + listaSpots[n]);
                                                        i++;
                                                    } else
                                                        spots.append(" / " + listaSpots[n]);
                                                    // Stop after the first matching wave direction so
                                                    // the spot is listed only once.
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets the title for zones 0 to 3; any other number leaves the title as it is.
     */
    public void ponerTituloZona(int num_zona){
        switch(num_zona){
            case 0:
                tituloZona.setText(getString(R.string.zona1));
                break;
            case 1:
                tituloZona.setText(getString(R.string.zona2));
                break;
            case 2:
                tituloZona.setText(getString(R.string.zona3));
                break;
            case 3:
                tituloZona.setText(getString(R.string.zona4));
                break;
        }
    }

    /**
     * Scrapes the forecast page for one zone slug into the static arrays, eight slots per value.
     * It returns "", and throws when the page doesn't answer 200. Each section is cut between label
     * texts, so a label missing from the page makes substring throw. Any exception here ends in
     * doInBackground cancelling the task.
     */
    public String resultadoPagWebZona1(String zona) throws Exception {
        String pagina = "";  // Para el String con todo
        String devuelve = "";

        String delimiterOlasAltura = "sdval=";
        String delimiterOlasPeriodo = "sdval=";
        String delimiterOlasDireccion = "title=";
        String delimiterVientoVelocidad = "sdval=";
        String delimiterVientoDireccion = "title=";

        // These locals shadow the field i that counts listed spots.
        int i;
        int f;
        int f2;
        int i2;

        //Obtengo el HTML completo y lo guardo en pagina
        URL url = new URL("http://www.fuerteventuraplayas.com/es/tiempo-en-fuerteventura/prevision-surf/" + zona);
        // The User-Agent header is set before getResponseCode, which is the call that sends the
        // request.
        HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
        conexion.setRequestProperty ( "User-Agent", "Mozilla/5.0 (Windows NT 6.1)");
        if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK){
            BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
            String linea = reader.readLine();
            while (linea != null){
                // Lines are joined with no separator, so the labels below are searched in one long
                // string.
                pagina += linea;
                linea = reader.readLine();
            }
            reader.close();  //Ya tenemos el HTML

            //obtener altura, periodo y direccion de la marea

            i = pagina.indexOf("Oleaje");
            f = pagina.indexOf("de_viento");
            // Wave data spans "Oleaje" to "de_viento" and wind data "Viento" to "Altura_(m)"; if a
            // label is absent, indexOf gives -1 and substring throws.
            String pagina1 = pagina.substring(i, f); //Solo obtenemos los datos de oleaje

            i2 = pagina.indexOf("Viento");
            f2 = pagina.indexOf("Altura_(m)");
            String pagina2 = pagina.substring(i2, f2); //Solo obtenemos los datos de viento

            int ini00 = pagina2.indexOf("Dirección");
            if (ini00!=-1){
                int fin00 = pagina2.indexOf("Velocidad");
                String vientoDireccion = pagina2.substring(ini00, fin00);

                // split leaves the text before the first "title=" in cadena[0], so pieces 1 to 8
                // are the eight slots, and fewer than nine pieces makes the loop throw.
                // substring(1, ...) drops the quote that follows the delimiter.
                String cadena[]=vientoDireccion.split(delimiterVientoDireccion);

                for(int n=1;n<9;n++){
                    direccionViento[n] = cadena[n].substring(1, cadena[n].indexOf("\" src"));
                }

                // The number is the text inside the first pair of parentheses minus its last
                // character: a title holding "(225" plus one more character and ")" gives 225.
                for(int n=1;n<9;n++){
                    String aux2 = "";
                    textStr = direccionViento[n].split("\\(");
                    String aux = textStr[1];
                    textStr1 = aux.split("\\)");
                    CharSequence c = textStr1[0];
                    for(int a=0;a<c.length()-1;a++){
                        aux2 += c.charAt(a);
                    }
                    direccion_viento[(n-1)] = Integer.parseInt(aux2);
                }
            }
            else
                devuelve+="no encontrado";


            //Obtengo la velocidad del viento
            int ini01 = pagina2.indexOf("Velocidad");
            if (ini01!=-1){
                // The speed section ends at "Oleaje", which must come after "Velocidad" inside
                // pagina2.
                int fin01 = pagina2.indexOf("Oleaje");
                String vientoVelocidad = pagina2.substring(ini01, fin01);

                String cadena[]=vientoVelocidad.split(delimiterVientoVelocidad);
                for(int n=1;n<9;n++){
                    velocidad_vientoZona1[(n-1)] = Integer.parseInt(cadena[n].substring(1, cadena[n].indexOf("\" sdnum")));
                }
            }

            //Obtengo la altura de la OLA
            int ini = pagina1.indexOf("Altura_(m)");
            if (ini!=-1){
                int fin = pagina1.indexOf("Periodo");
                String olasAltura = pagina1.substring(ini, fin);

                String cadena[]=olasAltura.split(delimiterOlasAltura);

                for(int n=1;n<9;n++){
                    alturaOla[n] = cadena[n].substring(1, cadena[n].indexOf("\" sdnum"));

                    // A decimal comma is turned into a point by overwriting index 1, which works
                    // for one-digit values: "1,5" becomes "1.5". With "12,5" the result "1.,5"
                    // makes parseDouble throw. A value without a comma gets ".0", so "2" becomes
                    // "2.0".
                    if(alturaOla[n].contains(",")){
                        char[] caracteres = alturaOla[n].toCharArray();
                        caracteres[1] = '.';
                        alturaOla[n] = String.valueOf(caracteres);
                    }
                    else
                        alturaOla[n] = alturaOla[n]+".0";

                    altura_olaZona1[(n-1)] = Double.parseDouble(alturaOla[n]);
                }
            }

            //Obtengo el PERIODO de la OLA
            int ini2 = pagina1.indexOf("Periodo");
            if (ini2!=-1){
                int fin2 = pagina1.indexOf("Dirección");
                String olasPeriodo = pagina1.substring(ini2, fin2);

                String cadena[]=olasPeriodo.split(delimiterOlasPeriodo);
                for(int n=1;n<9;n++){
                    periodo_olaZona1[(n-1)] = Integer.parseInt(cadena[n].substring(1, cadena[n].indexOf("\" sdnum")));
                }
            }

            //Obtengo la DIRECCION de la OLA
            int ini3 = pagina1.indexOf("Dirección");
            if (ini3!=-1){
                // The wave direction section ends at ">Olas" and is parsed the same way as the
                // wind direction.
                int fin3 = pagina1.indexOf(">Olas");
                String olasDireccion = pagina1.substring(ini3, fin3);

                String cadena[]=olasDireccion.split(delimiterOlasDireccion);

                for(int n=1;n<9;n++){
                    direccionOla[n] = cadena[n].substring(1, cadena[n].indexOf("\" src"));
                }

                for(int n=1;n<9;n++){
                    String aux2 = "";
                    textStr = direccionOla[n].split("\\(");
                    String aux = textStr[1];
                    textStr1 = aux.split("\\)");
                    CharSequence c = textStr1[0];
                    for(int a=0;a<c.length()-1;a++){
                        aux2 += c.charAt(a);
                    }
                    direccion_ola[(n-1)] = Integer.parseInt(aux2);
                }
            }
        }
        else {
            // A reply other than 200 is logged and turned into an exception, which doInBackground
            // answers by cancelling.
            Log.e("ERROR : ", conexion.getResponseMessage());
            conexion.disconnect();
            throw new Exception("Previsión no disponible: " + zona);
        }
        conexion.disconnect();

        // The result carries no data; callers read the static arrays instead.
        return "";
    }

    /**
     * Starts the fetch for the zone held in LanzarServicios.zonaABuscar, which must be 0 to 3 to
     * index zonas.
     */
    public void buscar(View view) {

        new BuscarPrediccion().execute(zonas[LanzarServicios.zonaABuscar]);

    }

    /**
     * Fetches the page off the main thread and does all view work in onPostExecute or onCancelled,
     * which run on the main thread.
     */
    class BuscarPrediccion extends AsyncTask<String, Void, String> {

        private ProgressDialog progreso;

        @Override
        protected void onPreExecute() {
            progreso = new ProgressDialog(MuestraLaAlerta.this); // Hay que meter el contexto del activity
            progreso.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Ponerla de tipo spinner
            progreso.setMessage("Accediendo a la predicción..."); // Colocar el mensaje
            // The dialog can't be dismissed by the user; it is closed in onPostExecute or
            // onCancelled.
            progreso.setCancelable(false);
            progreso.show();
        }

        @Override
        protected String doInBackground(String... palabras) {
            String res = null;

            try {
                res = resultadoPagWebZona1(palabras[0]);
            } catch (Exception e) {
                // Cancelling means onPostExecute is skipped and only onCancelled runs. The title
                // and spots are then left unset, and onCancelled tells the user.
                cancel(true);
                Log.e("HTTP", e.getMessage(), e);
            }
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            progreso.dismiss();
            // The views are looked up here, before comprobarAlertasAMandar, which appends to
            // spots.
            tituloZona = (TextView) findViewById(R.id.tituloSpots);
            ponerTituloZona(LanzarServicios.zonaABuscar);
            spots = (TextView) findViewById(R.id.spots);
            fechaYhora = (TextView) findViewById(R.id.datosFH);

            // Passing zonaABuscar+1 means stored "zona" values are 1-based: zone index 0 matches
            // spots saved with zona 1.
            comprobarAlertasAMandar(direccion_viento, velocidad_vientoZona1 , altura_olaZona1, periodo_olaZona1, direccion_ola, LanzarServicios.zonaABuscar+1);

            // Values are shown and the notification service started only when some spot matched;
            // otherwise a toast reports no match.
            if (imprimirDatos) {
                rellenarTexto();
                startService(new Intent(MuestraLaAlerta.this, ServicioNotificacionesSpots.class));
            } else
                Toast.makeText(getBaseContext(), R.string.avisoNoCoincidencias, Toast.LENGTH_LONG).show();

            // Stamps the view with the current date as two-digit year, month and day.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd");
            String formattedDate = df.format(c.getTime());
            fechaYhora.setText(formattedDate);
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after doInBackground cancels, so the dialog has to be
            // closed here too.
            progreso.dismiss();
            Toast.makeText(getBaseContext(), R.string.avisoSinPrevision, Toast.LENGTH_LONG).show();
        }
    }

}
