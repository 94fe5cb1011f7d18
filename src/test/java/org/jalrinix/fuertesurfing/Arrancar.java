package org.jalrinix.fuertesurfing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: launches MainActivity through the manifest under Robolectric and prints
 * what its screen shows. Surefire does not run it by default: mvn -B test -Dtest=Arrancar
 */
@RunWith(RobolectricTestRunner.class)
public class Arrancar {
    @Test
    public void arrancar() {
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(actividad.getTitle());
        mostrar(actividad.findViewById(android.R.id.content), "");
    }

    private static void mostrar(View vista, String sangria) {
        // Hidden or gone views are skipped with all their children.
        if (vista.getVisibility() != View.VISIBLE) return;
        // Views without an id get an empty name; getResourceEntryName throws for NO_ID.
        String nombre = vista.getId() == View.NO_ID ? "" : vista.getResources().getResourceEntryName(vista.getId());
        System.out.println(sangria + nombre + " " + vista.getClass().getSimpleName()
                + (vista instanceof TextView ? " \"" + ((TextView) vista).getText() + "\"" : "")
                + (vista.getContentDescription() != null ? " [" + vista.getContentDescription() + "]" : ""));
        if (vista instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) vista).getChildCount(); n++) {
                // Each level of nesting adds two spaces.
                mostrar(((ViewGroup) vista).getChildAt(n), sangria + "  ");
            }
        }
    }
}
