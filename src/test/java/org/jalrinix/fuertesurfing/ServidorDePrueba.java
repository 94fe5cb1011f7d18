package org.jalrinix.fuertesurfing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.ServidorStubs;

/** Test helpers: the stand-in server reached through the proxy settings, and screens opened. */
final class ServidorDePrueba {
    /** The screens' background tasks run here, one after another. */
    private static final ExecutorService HILO = Executors.newSingleThreadExecutor(tarea -> {
        Thread hilo = new Thread(tarea);
        // Daemon, so the executor, never shut down, does not keep the JVM alive after the tests.
        hilo.setDaemon(true);
        return hilo;
    });

    private ServidorDePrueba() {
    }

    static HttpServer arrancar(Path prevision) throws Exception {
        HttpServer servidor = ServidorStubs.arrancar(0, prevision);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
        // AsyncTasks run on HILO, one after another, so esperar can wait for them.
        ShadowPausedAsyncTask.overrideExecutor(HILO);
        return servidor;
    }

    /** Waits for the background tasks started so far, then for what they hand to the screens. */
    static void esperar() throws Exception {
        // On a single thread an empty task ends only after every earlier one; 30 s at most.
        HILO.submit(() -> { }).get(30, TimeUnit.SECONDS);
        // Runs what the tasks posted to the main thread, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the last click on the given one started, created as Android would. */
    static <T extends Activity> T siguiente(Activity desde, Class<T> pantalla) {
        return Robolectric.buildActivity(pantalla, shadowOf(desde).getNextStartedActivity()).setup().get();
    }

    /** Presses a zone on the alerts screen and waits for its forecast check to end. */
    static MuestraLaAlerta alertaDeZona(int zona) throws Exception {
        LanzarServicios alertas = Robolectric.buildActivity(LanzarServicios.class).setup().get();
        alertas.findViewById(zona).performClick();
        MuestraLaAlerta alerta = siguiente(alertas, MuestraLaAlerta.class);
        esperar();
        return alerta;
    }
}
