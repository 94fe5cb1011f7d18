/*
 * Drives the alert screens under Robolectric against a local HTTP server that serves forecast
 * pages written into a temporary folder. A test first stores a spot's five choices. It presses the
 * spot's button on ConfigurarAlertas, sets the list preferences of PreferenciasAlertas and hands
 * that screen's result back, which saves the choices in SharedPreferences named after the spot.
 * ServidorDePrueba.alertaDeZona then opens MuestraLaAlerta for a zone and waits for its background
 * check. After that the test reads the listed spots, the forecast cells, the toast and any service
 * that was started.
 */
package org.jalrinix.fuertesurfing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.Button;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Alert settings per spot, and the alert for a zone read from the forecast stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertasTest {
    /**
     * Preference keys in the same order as the lines of the forecast pages and the values passed
     * to configurar, so index n in each refers to the same setting.
     */
    private static final String[] CLAVES = {"viento_direc", "viento_vel", "tamanyoOla", "periodo_ola", "direccion_ola"};

    /**
     * Holds the forecast pages; JUnit makes a fresh folder before each test and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    private HttpServer servidor;
    private ActivityController<ConfigurarAlertas> controlador;
    private ConfigurarAlertas configurar;

    @Before
    public void arrancar() throws Exception {
        // El Cotillo: wind direction, wind speed, wave height, period and wave direction.
        Files.write(carpeta.getRoot().toPath().resolve("el-cotillo.txt"), String.join("\n",
                "270 280 290 300 310 320 200 100", "12 14 16 18 20 22 24 26",
                "1,5 1,5 2 2,5 2 1,5 1 1", "10 11 12 13 12 11 10 9", "300 300 310 320 320 310 300 300").getBytes());
        // La Costa Norte: a page with seven slots, which the parser can't read.
        Files.write(carpeta.getRoot().toPath().resolve("la-costa-norte.txt"), String.join("\n",
                "1 2 3 4 5 6 7", "1 2 3 4 5 6 7", "1 2 3 4 5 6 7", "1 2 3 4 5 6 7", "1 2 3 4 5 6 7").getBytes());
        // Starts the server on this folder and points the http proxy properties at it, so the
        // app's forecast requests reach these pages; it must run before any alert is opened.
        servidor = ServidorDePrueba.arrancar(carpeta.getRoot().toPath());
        // setup() takes the activity through create, start and resume, so its buttons and flags
        // exist; configurar reuses this controller to pause and resume it.
        controlador = Robolectric.buildActivity(ConfigurarAlertas.class).setup();
        configurar = controlador.get();
    }

    @After
    public void parar() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        servidor.stop(0);
    }

    /**
     * Clicks a button that opens an AlertDialog, presses the chosen dialog button, then idles the
     * main looper so the work the click posted has run before the test checks anything.
     */
    private static void pulsar(Activity pantalla, int boton, int opcion) {
        pantalla.findViewById(boton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(opcion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A spot's button, Configurar, the five choices on the preference screen, and back. */
    private void configurar(int boton, String... valores) {
        pulsar(configurar, boton, AlertDialog.BUTTON_POSITIVE);
        // The activity is paused while the preference screen is up and resumed after the result,
        // in Android's order, so whatever ConfigurarAlertas does on resume runs after the result
        // arrives.
        controlador.pause();
        ShadowActivity.IntentForResult pedido = shadowOf(configurar).getNextStartedActivityForResult();
        // The preference screen is built from the very intent ConfigurarAlertas asked to start, so
        // it receives that intent's extras.
        PreferenciasAlertas preferencias = Robolectric.buildActivity(PreferenciasAlertas.class, pedido.intent).setup().get();
        // valores[n] goes to the preference keyed CLAVES[n]; each value is an entry index kept as
        // a string.
        for (int n = 0; n < CLAVES.length; n++) {
            ((ListPreference) preferencias.findPreference(CLAVES[n])).setValue(valores[n]);
        }
        preferencias.finish();
        // The result code and data that PreferenciasAlertas set before finishing go back to
        // ConfigurarAlertas; a RESULT_CANCELED here saves nothing, as volverSinAceptarNoGuardaNada
        // shows.
        shadowOf(configurar).receiveResult(pedido.intent, shadowOf(preferencias).getResultCode(), shadowOf(preferencias).getResultIntent());
        controlador.resume();
    }

    private static SharedPreferences spot(String nombre) {
        // Mode 0 is Context.MODE_PRIVATE; each spot's choices live in the file named after it, for
        // example el_burro for bt3.
        return RuntimeEnvironment.getApplication().getSharedPreferences(nombre, 0);
    }

    private static boolean conBandera(Activity pantalla, int boton) {
        // Index 0 of getCompoundDrawables is the left drawable, where a spot with saved alerts
        // shows its flag.
        return ((Button) pantalla.findViewById(boton)).getCompoundDrawables()[0] != null;
    }

    private static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    @Test
    public void configurarUnSpotGuardaSusAlertasConZonaYBanderaYBorrarLasQuita() {
        // bt3 is El Burro; MuestraLaAlerta turns these list indexes into sectors and steps, as
        // lasOpcionesGuardadasSeTraducenEnSectoresYPasos checks.
        configurar(R.id.bt3, "4", "2", "3", "2", "5");

        SharedPreferences elBurro = spot("el_burro");
        for (int n = 0; n < CLAVES.length; n++) {
            assertEquals(new String[] {"4", "2", "3", "2", "5"}[n], elBurro.getString(CLAVES[n], null));
        }
        // Besides the five choices, the spot's zone is saved as an int, 2 for El Burro.
        assertEquals(2, elBurro.getInt("zona", 0));
        assertTrue(conBandera(configurar, R.id.bt3));
        // A fresh ConfigurarAlertas has to read the flags back from the saved preferences; bt4 was
        // never configured, so it stays plain.
        ConfigurarAlertas otraVez = Robolectric.buildActivity(ConfigurarAlertas.class).setup().get();
        assertTrue(conBandera(otraVez, R.id.bt3));
        assertFalse(conBandera(otraVez, R.id.bt4));

        // The neutral button of the spot's dialog deletes every key saved for that spot, zona
        // included, and drops its flag.
        pulsar(otraVez, R.id.bt3, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(conBandera(otraVez, R.id.bt3));
        assertTrue(spot("el_burro").getAll().isEmpty());
    }

    @Test
    public void volverSinAceptarNoGuardaNada() {
        pulsar(configurar, R.id.bt1, AlertDialog.BUTTON_POSITIVE);
        // Answers the preference screen's intent with RESULT_CANCELED and no data, as when the
        // user goes back without accepting.
        shadowOf(configurar).receiveResult(shadowOf(configurar).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(spot("playa_blanca").getAll().isEmpty());
        assertFalse(conBandera(configurar, R.id.bt1));
    }

    @Test
    public void laAlertaDeUnaZonaListaLosSpotsQueCoincidenYRellenaLaPrevision() throws Exception {
        configurar(R.id.bt8, "4", "2", "3", "2", "5");   // Punta Gorda: every choice is met
        configurar(R.id.bt10, "0", "0", "0", "3", "0");  // Esquinzo: no period of 15 s
        configurar(R.id.bt11, "0", "0", "0", "0", "0");  // Jarugo: no filter
        configurar(R.id.bt3, "0", "0", "0", "0", "0");   // El Burro, of another zone

        // Esquinzo's period option 3 is a 15 s step, above the highest period on El Cotillo's page
        // (13), so Esquinzo is the one zona4 spot left out.
        MuestraLaAlerta alerta = ServidorDePrueba.alertaDeZona(R.id.zona4);

        // The progress dialog shown during the check must be gone once the task ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(alerta.getString(R.string.zona4), texto(alerta, R.id.tituloSpots));
        // Matching spots follow two leading spaces and are joined with " / ".
        assertEquals("  Punta Gorda / Jarugo", texto(alerta, R.id.spots));
        assertNotNull(((TextView) alerta.findViewById(R.id.spots)).getCompoundDrawables()[0]);
        // The table starts at each page line's third value: vv1 16, oa1 2, op1 12 and vd1 290 are
        // all third values, while op6 9 and od6 300 are the eighth, so the six columns cover
        // values three to eight.
        assertEquals("16", texto(alerta, R.id.vv1));
        // The page's 2 is shown as 2.0, so heights are parsed as numbers rather than copied as
        // text.
        assertEquals("2.0", texto(alerta, R.id.oa1));
        assertEquals("12", texto(alerta, R.id.op1));
        assertEquals("9", texto(alerta, R.id.op6));
        // Direction cells are arrows rotated by the degrees on the page.
        assertEquals(290f, alerta.findViewById(R.id.vd1).getRotation(), 0);
        assertEquals(300f, alerta.findViewById(R.id.od6).getRotation(), 0);
        // datosFH shows today's date formatted as yy-MM-dd.
        assertEquals(new SimpleDateFormat("yy-MM-dd").format(new Date()), texto(alerta, R.id.datosFH));
        // A check that finds matches shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unaAlertaConCoincidenciasNotificaHastaQueLanzarServiciosPara() throws Exception {
        // Jarugo with every option at 0 has no filter, so it matches and the alert starts the
        // notification service.
        configurar(R.id.bt11, "0", "0", "0", "0", "0");
        MuestraLaAlerta alerta = ServidorDePrueba.alertaDeZona(R.id.zona4);

        Intent arranque = shadowOf(alerta).getNextStartedService();
        assertEquals(ServicioNotificacionesSpots.class.getName(), arranque.getComponent().getClassName());
        // startCommand(0, 1) delivers the alert's intent with no flags and start id 1; the service
        // has then posted notification 1.
        ServiceController<ServicioNotificacionesSpots> servicio =
                Robolectric.buildService(ServicioNotificacionesSpots.class, arranque).create().startCommand(0, 1);
        NotificationManager avisos = (NotificationManager) alerta.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping that notification opens MuestraLaAlerta again.
        PendingIntent alPulsar = shadowOf(avisos).getNotification(1).contentIntent;
        assertEquals(MuestraLaAlerta.class.getName(), shadowOf(alPulsar).getSavedIntent().getComponent().getClassName());

        // Leaving LanzarServicios through pause and stop must stop the same service component that
        // the alert started.
        Robolectric.buildActivity(LanzarServicios.class).setup().pause().stop();
        assertEquals(arranque.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
        // Destroying the service takes away its notification, so none is left.
        servicio.destroy();
        assertTrue(shadowOf(avisos).getAllNotifications().isEmpty());
    }

    @Test
    public void sinCoincidenciasAvisaYDejaLaTablaVacia() throws Exception {
        configurar(R.id.bt10, "0", "0", "0", "3", "0");

        MuestraLaAlerta alerta = ServidorDePrueba.alertaDeZona(R.id.zona4);

        // With no match the dialog still closes and a toast says so; the spots and cells stay
        // empty, the arrows keep rotation 0 and no service starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(alerta.getString(R.string.avisoNoCoincidencias), ShadowToast.getTextOfLatestToast());
        assertEquals("", texto(alerta, R.id.spots));
        assertEquals("", texto(alerta, R.id.vv1));
        assertEquals(0f, alerta.findViewById(R.id.vd1).getRotation(), 0);
        assertNull(shadowOf(alerta).getNextStartedService());
    }

    @Test
    public void unaPaginaQueNoSeLeeOQueNoEstaCierraElDialogoYAvisaSinListarNada() throws Exception {
        configurar(R.id.bt6, "0", "0", "0", "0", "0");
        configurar(R.id.bt1, "0", "0", "0", "0", "0");   // Puerto - Las Lajas: no page (404)
        // Checking zona4 first leaves a forecast from an earlier check behind.
        ServidorDePrueba.alertaDeZona(R.id.zona4);        // an earlier check leaves its forecast

        // Neither the seven-value page nor the 404 may reuse the earlier forecast: title and spots
        // stay empty and avisoSinPrevision is shown.
        for (int zona : new int[] {R.id.zona3, R.id.zona1}) {
            MuestraLaAlerta alerta = ServidorDePrueba.alertaDeZona(zona);

            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", texto(alerta, R.id.spots));
            assertEquals("", texto(alerta, R.id.tituloSpots));
            assertEquals(alerta.getString(R.string.avisoSinPrevision), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void soloElSectorNorteAceptaVientoYOlasDelNorte() throws Exception {
        // Every wind and wave direction on Corralejo's page lies between 340 and 30 degrees, that
        // is, from the north.
        Files.write(carpeta.getRoot().toPath().resolve("corralejo.txt"), String.join("\n",
                "0 10 20 350 0 10 20 30", "8 9 10 12 14 16 18 20", "1 1 1 1 1 1 1 1", "8 8 9 10 10 9 8 8",
                "350 0 10 20 10 0 350 340").getBytes());
        configurar(R.id.bt3, "2", "0", "0", "0", "0");   // El Burro: wind from the south
        configurar(R.id.bt4, "0", "0", "0", "0", "2");   // La Entubadera: waves from the south
        configurar(R.id.bt5, "1", "0", "0", "0", "1");   // Punta Helena: both from the north

        // Option 1 is the sector 330 to 30, which wraps through 0, so 350, 0 and 20 all fall
        // inside it; option 2 is 151 to 210 and rejects every value, which leaves only Punta
        // Helena.
        MuestraLaAlerta alerta = ServidorDePrueba.alertaDeZona(R.id.zona2);

        assertEquals("  Punta Helena", texto(alerta, R.id.spots));
    }

    /**
     * obtenerDatosPref is called on an activity made with new and never created, so it works from
     * the preferences passed in alone.
     */
    @Test
    public void lasOpcionesGuardadasSeTraducenEnSectoresYPasos() {
        MuestraLaAlerta alerta = new MuestraLaAlerta();
        // Row n-1 is the sector for option n: option 1 is 330 to 30 through 0, option 2 is 151 to
        // 210, and so on to option 8, 121 to 150.
        int[][] sectores = {{330, 30}, {151, 210}, {61, 120}, {241, 300}, {301, 330}, {31, 60}, {211, 240}, {121, 150}};
        // Each row holds wind speed, wave height and period for options 0 to 3, read from
        // datos[1], datos[2] and datos[3]; for example option 2 gives 20, 1 and 10, and option 0
        // gives 0 for all three.
        int[][] pasos = {{0, 0, 0}, {10, 0, 5}, {20, 1, 10}, {30, 2, 15}};
        for (int n = 1; n <= 8; n++) {
            SharedPreferences pref = spot("sector" + n);
            // Wave direction gets option 9 - n, so datosV2 walks the same table backwards; for n =
            // 1 it is option 8, 121 to 150.
            pref.edit().putString("viento_direc", "" + n).putString("direccion_ola", "" + (9 - n)).commit();
            alerta.obtenerDatosPref(pref);
            assertArrayEquals(sectores[n - 1], alerta.datosV1);
            assertArrayEquals(sectores[8 - n], alerta.datosV2);
        }
        for (int n = 0; n <= 3; n++) {
            SharedPreferences pref = spot("paso" + n);
            pref.edit().putString("viento_vel", "" + n).putString("tamanyoOla", "" + n).putString("periodo_ola", "" + n).commit();
            int[] datos = alerta.obtenerDatosPref(pref);
            assertArrayEquals(pasos[n], new int[] {datos[1], datos[2], datos[3]});
        }
    }
}
