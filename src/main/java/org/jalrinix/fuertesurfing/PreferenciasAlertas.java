/*
 * Hands its caller the number of the button that opened it, then shows the alert settings screen.
 * onCreate reads the int extra "boton" and, for 0 to 11, sets RESULT_OK with the same number as
 * the string extra "botonPulsado". The caller therefore learns which button the settings were
 * opened from once this screen closes. The settings themselves are then built from
 * preferencias_alertas.
 */
package org.jalrinix.fuertesurfing;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PreferenciasAlertas extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // getExtras returns null when the starting Intent carries no extras, and this line then
        // throws, so callers must always put "boton".
        int s = getIntent().getExtras().getInt("boton");
        Intent i = new Intent();

        // The result is set before the user changes anything and is delivered when the activity
        // finishes; boton 3 gives "botonPulsado" = "3". A value outside 0 to 11 sets no result, so
        // the caller gets RESULT_CANCELED.
        switch (s){
            case 0:
                {
                    i.putExtra("botonPulsado", "0");
                    setResult(RESULT_OK, i);
                }
                break;
            case 1:
                {
                    i.putExtra("botonPulsado", "1");
                    setResult(RESULT_OK, i);
                }
                break;
            case 2:
                {
                    i.putExtra("botonPulsado", "2");
                    setResult(RESULT_OK, i);
                }
                break;
            case 3:
                {
                    i.putExtra("botonPulsado", "3");
                    setResult(RESULT_OK, i);
                }
                break;
            case 4:
                {
                    i.putExtra("botonPulsado", "4");
                    setResult(RESULT_OK, i);
                }
                break;
            case 5:
                {
                    i.putExtra("botonPulsado", "5");
                    setResult(RESULT_OK, i);
                }
                break;
            case 6:
                {
                    i.putExtra("botonPulsado", "6");
                    setResult(RESULT_OK, i);
                }
                break;
            case 7:
                {
                    i.putExtra("botonPulsado", "7");
                    setResult(RESULT_OK, i);
                }
                break;
            case 8:
                {
                    i.putExtra("botonPulsado", "8");
                    setResult(RESULT_OK, i);
                }
                break;
            case 9:
                {
                    i.putExtra("botonPulsado", "9");
                    setResult(RESULT_OK, i);
                }
                break;
            case 10:
                {
                    i.putExtra("botonPulsado", "10");
                    setResult(RESULT_OK, i);
                }
                break;
            case 11:
                {
                    i.putExtra("botonPulsado", "11");
                    setResult(RESULT_OK, i);
                }
                break;
        }

        // Builds the settings screen from the XML resource after the result is already set.
        addPreferencesFromResource(R.xml.preferencias_alertas);


    }
}
