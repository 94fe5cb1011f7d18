package org.jalrinix.fuertesurfing;

import android.app.Activity;
import android.os.Bundle;

/**Muestra el menú de ayuda a través del layout localizado en /res/layout/ayuda.xml*/

public class Ayuda extends Activity{

    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        // Static help screen with no logic of its own.
        setContentView(R.layout.ayuda);
    }
}
