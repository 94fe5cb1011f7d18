/*
 * Sends comments to a PHP web service over HTTP and reads the list of stored comments back.
 * guardarOActualizarComentario passes every field in the query string of a single request, and
 * listaComentarios returns the response body line by line. Neither method throws: errors go to the
 * log under one tag, so callers get no failure signal beyond an empty or partial result.
 */
package org.jalrinix.fuertesurfing;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

public class AlmacenComentariosPHP {
    private static final String FUERTESURFING = "FuerteSurfing";

    public void guardarOActualizarComentario(int id, String nombre, String comentario, String valoracion, String fecha) {

        try {
            // Name and comment are URL-encoded as UTF-8 so spaces or ampersands don't break the
            // query, while valoracion and fecha are appended as given.
            String peticion = "http://comments-service.example/comentarios/nueva.php?_id="+id+"&nombre="+URLEncoder.encode(nombre, "UTF-8")+"&comentario="+URLEncoder.encode(comentario, "UTF-8")+
                            "&valoracion="+valoracion+"&fecha="+fecha;
            URL url = new URL( peticion );
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            // Only an HTTP 200 response is read, and any other status logs the server's message.
            if( conexion.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                BufferedReader in = new BufferedReader( new InputStreamReader( conexion.getInputStream() ) );
                String linea = in.readLine();
                in.close();
                // The service must answer with a first line of exactly "OK", and anything else is
                // only logged.
                if(!linea.equals("OK") )
                    Log.e(FUERTESURFING, "Error en servicio Web nueva");
            }
            else
                Log.e(FUERTESURFING, conexion.getResponseMessage());

            conexion.disconnect();
        }
        catch( Exception e ) {
            Log.e(FUERTESURFING, e.getMessage(), e);
        }
    }

    /**
     * Each returned string is one raw response line, which AdaptadorComentarios later splits on
     * periods.
     */
    public Vector<String> listaComentarios() {
        Vector<String> resultado = new Vector<String>();

        try {
            URL url = new URL( "http://comments-service.example/comentarios/lista.php" );
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if( conexion.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                BufferedReader in = new BufferedReader( new InputStreamReader( conexion.getInputStream() ) );
                String linea = in.readLine();
                // Reading stops at the first empty line, which the service sends as a terminator,
                // or at the end of the stream.
                while(linea != null && !linea.equals("") ) {
                    resultado.add( linea );
                    linea = in.readLine();
                }
                in.close();
                conexion.disconnect();
            }
            else {
                Log.e(FUERTESURFING, conexion.getResponseMessage());
                conexion.disconnect();
            }
        }
        catch( Exception e ) {
            Log.e(FUERTESURFING, e.getMessage(), e);
        }
        // If reading fails midway, the lines already added are still returned, so the result may
        // be partial or empty.
        return resultado;
    }
}
