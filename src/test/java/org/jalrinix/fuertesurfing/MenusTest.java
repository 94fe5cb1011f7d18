/*
 * Checks under Robolectric that each button on MainActivity and LanzarServicios starts the
 * expected activity, and that the options menu of LanzarServicios opens ConfigurarAlertas and
 * Ayuda. Started intents are only inspected, except for Ayuda's, which is built so its help text
 * can be checked.
 */
package org.jalrinix.fuertesurfing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu and the alerts screen: each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /**
     * Reads the next started activity from the shadow, so each call uses up one started intent, in
     * click order.
     */
    private static void abre(Activity actividad, int boton, Class<?> pantalla) {
        actividad.findViewById(boton).performClick();
        assertEquals(pantalla.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void elMenuPrincipalAbreSusTresPantallas() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        abre(menu, R.id.btavisos, LanzarServicios.class);
        abre(menu, R.id.btvaloracion, ValorarSpot.class);
        abre(menu, R.id.btspots, Comentarios.class);
    }

    @Test
    public void lasZonasAbrenSuAlertaYElMenuLaConfiguracionYLaAyuda() {
        LanzarServicios alertas = Robolectric.buildActivity(LanzarServicios.class).setup().get();
        int[] zonas = {R.id.zona1, R.id.zona2, R.id.zona3, R.id.zona4};
        for (int n = 0; n < zonas.length; n++) {
            abre(alertas, zonas[n], MuestraLaAlerta.class);
            // Pressing zone n sets the static zonaABuscar to n, from 0 for zona1 to 3 for zona4.
            assertEquals(n, LanzarServicios.zonaABuscar);
        }
        abre(alertas, R.id.configurarAlertas, ConfigurarAlertas.class);

        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to inflate into.
        Menu menu = new PopupMenu(alertas, alertas.findViewById(R.id.zona1)).getMenu();
        assertTrue(alertas.onCreateOptionsMenu(menu));
        assertTrue(alertas.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        assertEquals(ConfigurarAlertas.class.getName(), shadowOf(alertas).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alertas.onOptionsItemSelected(menu.findItem(R.id.ayuda)));
        Ayuda ayuda = Robolectric.buildActivity(Ayuda.class, shadowOf(alertas).getNextStartedActivity()).setup().get();
        assertEquals(ayuda.getString(R.string.textoAyuda), ((TextView) ayuda.findViewById(R.id.textoAyuda)).getText().toString());
    }
}
