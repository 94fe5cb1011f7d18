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
    private ServidorDePrueba() {
    }

    static HttpServer arrancar(Path prevision) throws Exception {
        HttpServer servidor = ServidorStubs.arrancar(0, prevision);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
        return servidor;
    }

    /** The screen that the last click on the given one started, created as Android would. */
    static <T extends Activity> T siguiente(Activity desde, Class<T> pantalla) {
        return Robolectric.buildActivity(pantalla, shadowOf(desde).getNextStartedActivity()).setup().get();
    }

    /** Presses a zone on the alerts screen and waits for its forecast check to end. */
    static MuestraLaAlerta alertaDeZona(int zona) throws Exception {
        LanzarServicios alertas = Robolectric.buildActivity(LanzarServicios.class).setup().get();
        alertas.findViewById(zona).performClick();
        ExecutorService hilo = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(hilo);
        MuestraLaAlerta alerta = siguiente(alertas, MuestraLaAlerta.class);
        hilo.shutdown();
        hilo.awaitTermination(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return alerta;
    }
}
