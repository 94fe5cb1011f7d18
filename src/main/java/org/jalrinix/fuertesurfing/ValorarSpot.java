/*
 * Shows a grid of twelve rating buttons and opens DejarComentario when any of them is pressed,
 * telling it which button was chosen. onCreate sets the layout, builds one shared Intent and then
 * wires the buttons. Each listener writes its own zero-based index under the "boton" extra into
 * that same Intent before starting the activity. Because that extra is overwritten on every press,
 * the started activity sees only the index of the button just pressed.
 */
package org.jalrinix.fuertesurfing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ValorarSpot extends Activity {

    /**
     * These fields only keep references to the views: layout button btN is stored in botonValorarN
     * and reports index N minus one.
     */
    Button botonValorar1;
    Button botonValorar2;
    Button botonValorar3;
    Button botonValorar4;
    Button botonValorar5;
    Button botonValorar6;
    Button botonValorar7;
    Button botonValorar8;
    Button botonValorar9;
    Button botonValorar10;
    Button botonValorar11;
    Button botonValorar12;
    /**
     * One Intent is shared by all twelve listeners and read when a click happens, so it must be
     * assigned before any button can be pressed.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before crearBotonesValorar runs, otherwise findViewById returns
        // null and the setOnClickListener calls throw.
        setContentView(R.layout.valorar_spot);
        // The Intent is created before the listeners are attached, so a click can never find this
        // field still null.
        intent = new Intent(ValorarSpot.this, DejarComentario.class);
        crearBotonesValorar();
    }

    /**
     * Looks up bt1 to bt12 in valorar_spot and attaches a listener to each; an id missing from
     * that layout would end onCreate with a NullPointerException.
     */
    private void crearBotonesValorar() {

        botonValorar1 = (Button)findViewById(R.id.bt1);
        botonValorar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtra replaces any earlier "boton" value on the reused Intent, so only this
                // press is carried; for example bt5 sends 4 and bt12 sends 11.
                intent.putExtra("boton",0);
                startActivity(intent);

            }
        });

        botonValorar2 = (Button)findViewById(R.id.bt2);
        botonValorar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",1);
                startActivity(intent);
            }
        });

        botonValorar3 = (Button)findViewById(R.id.bt3);
        botonValorar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",2);
                startActivity(intent);
            }
        });

        botonValorar4 = (Button)findViewById(R.id.bt4);
        botonValorar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",3);
                startActivity(intent);
            }
        });

        botonValorar5 = (Button)findViewById(R.id.bt5);
        botonValorar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",4);
                startActivity(intent);
            }
        });

        botonValorar6 = (Button)findViewById(R.id.bt6);
        botonValorar6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",5);
                startActivity(intent);
            }
        });

        botonValorar7 = (Button)findViewById(R.id.bt7);
        botonValorar7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",6);
                startActivity(intent);
            }
        });

        botonValorar8 = (Button)findViewById(R.id.bt8);
        botonValorar8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",7);
                startActivity(intent);
            }
        });

        botonValorar9 = (Button)findViewById(R.id.bt9);
        botonValorar9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",8);
                startActivity(intent);
            }
        });

        botonValorar10 = (Button)findViewById(R.id.bt10);
        botonValorar10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",9);
                startActivity(intent);
            }
        });

        botonValorar11 = (Button)findViewById(R.id.bt11);
        botonValorar11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("boton",10);
                startActivity(intent);
            }
        });

        botonValorar12 = (Button)findViewById(R.id.bt12);
        botonValorar12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the highest index sent, so the receiving activity gets values from 0 to
                // 11 inclusive.
                intent.putExtra("boton",11);
                startActivity(intent);
            }
        });
    }
}
