/*
 * Exercises the comments screens under Robolectric against the local HTTP server, which keeps what
 * the app sends and returns it in lists. ValorarSpot opens DejarComentario for a spot, and its
 * Guardar sends a rating and text in a background task. Comentarios downloads the list and shows
 * it through AdaptadorComentarios; a row opens VerComentario, which opens VerMapa on the comment's
 * spot. Background tasks run on ServidorDePrueba's single thread, so tests call esperar before
 * reading results. Stored comments come back as id.spot..text..rating..time, the form the
 * assertions compare against.
 */
package org.jalrinix.fuertesurfing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Rating a spot, the comments list and one comment, through the comments service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComentariosTest {
    /**
     * Gives the server its forecast root; these tests write no pages into it.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    private HttpServer servidor;

    @Before
    public void arrancar() throws Exception {
        // Also points the http proxy properties at the server; a test that replaces the server
        // must reset http.proxyPort itself, as two of them do.
        servidor = ServidorDePrueba.arrancar(carpeta.getRoot().toPath());
    }

    @After
    public void parar() {
        servidor.stop(0);
    }

    /** A spot's button, then on DejarComentario half stars with the arrow key, a text and Guardar. */
    private static DejarComentario comentar(ValorarSpot valorar, int boton, int mediasEstrellas, String texto) throws Exception {
        // The spot button starts DejarComentario, which siguiente builds from the started intent.
        valorar.findViewById(boton).performClick();
        DejarComentario dejar = ServidorDePrueba.siguiente(valorar, DejarComentario.class);
        RatingBar estrellas = (RatingBar) dejar.findViewById(R.id.rating);
        // Each right-arrow key on the RatingBar adds half a star: seven presses give 3.5, two give
        // 1.0, nine give 4.5.
        for (int n = 0; n < mediasEstrellas; n++) {
            estrellas.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ((EditText) dejar.findViewById(R.id.comentario)).setText(texto);
        dejar.findViewById(R.id.guardarComentario).performClick();
        // Guardar sends in the background, so the helper waits for the task thread and the main
        // looper before anything reads the store or the screen.
        ServidorDePrueba.esperar();
        return dejar;
    }

    private static ValorarSpot valorar() {
        return Robolectric.buildActivity(ValorarSpot.class).setup().get();
    }

    private static Comentarios lista() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btspots).performClick();
        Comentarios comentarios = ServidorDePrueba.siguiente(menu, Comentarios.class);
        ServidorDePrueba.esperar();
        // populateItems makes the ListView create its row views, so getChildAt returns rows.
        shadowOf(comentarios.getListView()).populateItems();
        return comentarios;
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void valorarUnSpotEnviaSuComentarioYElSegundoSustituyeAlPrimero() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btvaloracion).performClick();
        ValorarSpot valorar = ServidorDePrueba.siguiente(menu, ValorarSpot.class);

        DejarComentario primero = comentar(valorar, R.id.bt3, 7, "Buenas olas. Poco viento.");
        assertTrue(primero.isFinishing());
        // bt3 is stored as id 2, El Burro. The periods in the text come back as commas and 7 half
        // stars as 3.5, and primero.fecha is the time DejarComentario stored with the comment.
        assertEquals(Arrays.asList("2.El Burro..Buenas olas, Poco viento,..3.5.." + primero.fecha),
                new AlmacenComentariosPHP().listaComentarios());

        // A second comment on the same spot replaces the first, leaving one El Burro entry with
        // 1.0 and the new text.
        DejarComentario segundo = comentar(valorar, R.id.bt3, 2, "Mejor");
        assertEquals(Arrays.asList("2.El Burro..Mejor..1.0.." + segundo.fecha), new AlmacenComentariosPHP().listaComentarios());
    }

    @Test
    public void laListaMuestraCadaComentarioYUnoSeVeEntero() throws Exception {
        ValorarSpot valorar = valorar();
        // Jarugo is saved first with no stars, and El Burro second with nine half stars, 4.5.
        DejarComentario jarugo = comentar(valorar, R.id.bt11, 0, "Sin estrellas. Con puntos.");
        comentar(valorar, R.id.bt3, 9, "Perfecto");

        Comentarios comentarios = lista();
        ListView filas = comentarios.getListView();
        assertEquals(2, filas.getChildCount());
        // Row 0 is El Burro even though Jarugo was saved first.
        View burro = filas.getChildAt(0);
        View fila = filas.getChildAt(1);
        assertEquals("El Burro", texto(burro, R.id.tituloSpot));
        assertEquals(4.5f, ((RatingBar) burro.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals("Jarugo", texto(fila, R.id.tituloSpot));
        assertEquals(0f, ((RatingBar) fila.findViewById(R.id.ratingBar)).getRating(), 0);
        // Row dates are the saved time formatted with the default DateFormat instance.
        String fecha = DateFormat.getInstance().format(jarugo.fecha);
        assertEquals(fecha, texto(fila, R.id.fecha_elem_lista));
        // Each row shows an icon.
        assertNotNull(((ImageView) fila.findViewById(R.id.icono)).getDrawable());

        // Row 1 opens VerComentario on Jarugo's comment, quoted after two spaces, with the periods
        // already turned into commas when it was saved.
        shadowOf(filas).performItemClick(1);
        VerComentario ver = ServidorDePrueba.siguiente(comentarios, VerComentario.class);
        assertEquals("  \"Sin estrellas, Con puntos,\"", texto(ver.getWindow().getDecorView(), R.id.comentario_seleccionado));
        assertEquals(fecha, texto(ver.getWindow().getDecorView(), R.id.fechaVerComentario));
    }

    @Test
    public void unServicioQueFallaOQueNoEstaDejaLaListaVacia() throws Exception {
        // A comment is saved first, so the empty list that follows comes from the failing service
        // and not from an empty store.
        comentar(valorar(), R.id.bt1, 2, "Hola");
        servidor.stop(0);
        assertEquals(0, lista().getListView().getCount());

        // A server with no contexts answers every path with 404, which also leaves the list empty.
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);   // answers 404
        servidor.start();
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
        assertEquals(0, lista().getListView().getCount());
    }

    @Test
    public void laListaLeeComentariosConPuntosYMasDeDoce() throws Exception {
        // Saving straight through AlmacenComentariosPHP skips DejarComentario, so the text keeps
        // its periods and the rating is the string 4.5; the list still reads both correctly.
        new AlmacenComentariosPHP().guardarOActualizarComentario(10, "Jarugo", "Olas. Viento.", "4.5", "1700000000000");
        Comentarios comentarios = lista();
        View fila = comentarios.getListView().getChildAt(0);
        assertEquals(4.5f, ((RatingBar) fila.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(DateFormat.getInstance().format(1700000000000L), texto(fila, R.id.fecha_elem_lista));
        shadowOf(comentarios.getListView()).performItemClick(0);
        VerComentario ver = ServidorDePrueba.siguiente(comentarios, VerComentario.class);
        assertEquals("  \"Olas. Viento.\"", texto(ver.getWindow().getDecorView(), R.id.comentario_seleccionado));

        // Thirteen copies of one record check that AdaptadorComentarios builds a row at index 12,
        // past a twelfth.
        Vector<String> trece = new Vector<>(Collections.nCopies(13, "1.Banderas..Bien..2.0..1700000000000"));
        View decimotercera = new AdaptadorComentarios(comentarios, trece).getView(12, null, comentarios.getListView());
        assertEquals("Banderas", texto(decimotercera, R.id.tituloSpot));
    }

    @Test
    public void laListaGuardadaEnElTelefonoAdmiteIdsDesdeDoce() throws Exception {
        DejarComentario dejar = comentar(valorar(), R.id.bt1, 2, "Hola");
        // Writes a record with id 12 through DejarComentario; the cursor from
        // Comentarios.obtenerCursor must give it back as row 0 with its 2.5 rating.
        dejar.actualizarOCrearComentario(12, 2.5f, "Banderas", "Local", 1700000000000L);
        Comentarios comentarios = lista();
        View fila = new AdaptadorCursorComentarios(comentarios, comentarios.obtenerCursor()).getView(0, null, comentarios.getListView());
        assertEquals("Banderas", texto(fila, R.id.tituloSpot));
        assertEquals(2.5f, ((RatingBar) fila.findViewById(R.id.ratingBar)).getRating(), 0);
    }

    @Test
    public void unServicioLentoNoDetieneLasPantallas() throws Exception {
        // Replaces the usual server with one whose comments handler blocks on a latch, for at most
        // 10 seconds, before it answers.
        servidor.stop(0);
        CountDownLatch seguir = new CountDownLatch(1);
        AtomicInteger respuestas = new AtomicInteger();
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/comentarios/", intercambio -> {
            try {
                seguir.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // lista.php gets one Jarugo record followed by a blank line; any other comments path,
            // such as a save, gets OK.
            byte[] cuerpo = (intercambio.getRequestURI().getPath().endsWith("lista.php")
                    ? "10.Jarugo..Lento..2.0..1700000000000\n\n" : "OK\n").getBytes();
            intercambio.sendResponseHeaders(200, cuerpo.length);
            intercambio.getResponseBody().write(cuerpo);
            intercambio.close();
            // Counted only after the response is sent, so the counter shows finished requests.
            respuestas.incrementAndGet();
        });
        servidor.start();
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));

        ValorarSpot valorar = valorar();
        valorar.findViewById(R.id.bt11).performClick();
        DejarComentario dejar = ServidorDePrueba.siguiente(valorar, DejarComentario.class);
        // Guardar is pressed with no stars and no text; the screen must finish at once, while the
        // save is still blocked.
        dejar.findViewById(R.id.guardarComentario).performClick();
        assertTrue(dejar.isFinishing());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btspots).performClick();
        Comentarios comentarios = ServidorDePrueba.siguiente(menu, Comentarios.class);
        // Both screens are up and no request has been answered, so neither one waited for the
        // network.
        assertEquals(0, respuestas.get());

        seguir.countDown();
        // Releasing the latch lets the save and the list download end; esperar then delivers the
        // list, and Comentarios shows its one record.
        ServidorDePrueba.esperar();
        assertEquals(2, respuestas.get());
        assertEquals(1, comentarios.getListView().getCount());
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case, and the first
     * match is clicked; with no match, get(0) throws.
     */
    private static void pulsar(View pantalla, int texto) {
        ArrayList<View> botones = new ArrayList<>();
        pantalla.findViewsWithText(botones, pantalla.getResources().getString(texto), View.FIND_VIEWS_WITH_TEXT);
        botones.get(0).performClick();
    }

    @Test
    public void elMapaDeUnComentarioSeAbreEnSuSpot() throws Exception {
        ValorarSpot valorar = valorar();
        comentar(valorar, R.id.bt3, 4, "Uno");
        comentar(valorar, R.id.bt11, 6, "Dos");
        Comentarios comentarios = lista();
        // Row 1 is Jarugo, so the map opens on Jarugo's spot.
        shadowOf(comentarios.getListView()).performItemClick(1);
        VerComentario ver = ServidorDePrueba.siguiente(comentarios, VerComentario.class);
        ver.findViewById(R.id.boton_ver_mapa).performClick();
        VerMapa mapa = ServidorDePrueba.siguiente(ver, VerMapa.class);
        View pantalla = mapa.getWindow().getDecorView();
        TextView vista = (TextView) mapa.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        String jarugo = "satellite map, camera (28.5712,-14.0478) zoom ";
        // The stub map writes its state into the fragment's TextView: the type, the camera target
        // and zoom, then one line per marker. VerMapa starts in satellite mode at zoom 17 with a
        // marker titled with the spot's name.
        assertEquals(jarugo + "17.0\nmarker Jarugo (28.5712,-14.0478)", vista.getText().toString());

        // With no known device location, this button leaves the camera on Jarugo.
        pulsar(pantalla, R.string.animateCamera);   // no device location yet
        assertTrue(vista.getText().toString().startsWith(jarugo + "17.0"));
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(28.5);
        aqui.setLongitude(-13.9);
        shadowOf((LocationManager) mapa.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
        // Once a last known GPS location is set, animateCamera moves the camera to it at zoom 15.
        pulsar(pantalla, R.string.animateCamera);
        assertTrue(vista.getText().toString().startsWith("satellite map, camera (28.5,-13.9) zoom 15.0"));
        // The addMarker button and the click on the map view together leave two untitled markers
        // at (28.5,-13.9).
        pulsar(pantalla, R.string.addMarker);
        vista.performClick();
        // moveCamera returns the camera to Jarugo but keeps zoom 15, so it changes only the
        // target.
        pulsar(pantalla, R.string.moveCamera);
        assertEquals(jarugo + "15.0\nmarker Jarugo (28.5712,-14.0478)\nmarker (28.5,-13.9)\nmarker (28.5,-13.9)",
                vista.getText().toString());
    }
}
