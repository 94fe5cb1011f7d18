package org.jalrinix.fuertesurfing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

/**Muestra los botones de la clase que permiten la activación del menú de las Preferencias,
 * donde el usuario podrá definir sus alertas para cada spot*/
public class ConfigurarAlertas extends Activity {
    /** Botón del spot 1, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b1;
    /** Botón del spot 2, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b2;
    /** Botón del spot 3, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b3;
    /** Botón del spot 4, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b4;
    /** Botón del spot 5, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b5;
    /** Botón del spot 6, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b6;
    /** Botón del spot 7, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b7;
    /** Botón del spot 8, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b8;
    /** Botón del spot 9, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b9;
    /** Botón del spot 10, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b10;
    /** Botón del spot 11, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b11;
    /** Botón del spot 12, al hacer click llama a lanzarCuadroConfiguracion*/
    Button b12;
    /** Intent que lanza la actividad de introducción de las preferencias, con el botón pulsado
     *  como extra
     */
    Intent intent;
    /** Número del spot cuyas preferencias se guardan */
    int num;
    /** Número de botón del que se eliminarán las preferencias configuradas anteriormente */
    int num_borrar;
    /**
     * One flag per spot, indexed 0 to 11 like listaSpotsPreferencias.
     */
    boolean[] banderitaPuesta = {false, false, false, false, false, false, false, false, false,
                                    false, false, false};
    /** Nombres de las carpetas de preferencias de cada uno de los spots*/
    public static String[] listaSpotsPreferencias = {"playa_blanca", "banderas", "el_burro",
            "la_entubadera", "punta_helena", "el_hierro", "la_derecha_de_los_alemanes",
            "punta_gorda", "piedra_playa", "esquinzo", "jarugo", "la_pared"};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avisos);

        intent = new Intent(this, PreferenciasAlertas.class);

        crearBotones();
    }

    /** Función que se activa siempre que se vuelve a mostrar el layout y nos asegura el refresco
     * del estado de las banderas que se han situado*/
    @Override
    protected void onResume() {
        super.onResume();
        // Flags are only added here, never removed, so a deleted spot relies on quitarBanderita
        // having already cleared its button.
        for (int n =0; n < ConfigurarAlertas.listaSpotsPreferencias.length; n++) {
            SharedPreferences pref = getBaseContext().getSharedPreferences(ConfigurarAlertas.listaSpotsPreferencias[n], Context.MODE_PRIVATE);
            if (pref.getBoolean("bandera", false)) ponerBanderita(n);
        }
    }
    /** Activa cada vez que se llama el cuadro de configuración de las alertas a través de los
     * botones b1 ... b12, dándole el título, el icono de la aplicación y los botones
     * de configuración y borrado de la carpeta con las preferencias del usuario para cada uno de
     * los spots
     * @param v
     */
    public void lanzarCuadroConfiguracion(View v){
        // Acts on the num_borrar and intent extra set by the button listener just before, so it
        // must be called after them.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogTitle)
                .setMessage(R.string.dialogMessage)
                .setIcon(R.mipmap.icono_app)
                .setPositiveButton(R.string.configurar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The request code 1234 must match the one checked in onActivityResult.
                        startActivityForResult(intent, 1234);
                    }
                })
        .setNeutralButton(R.string.borrar, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton){
               // The flag is removed from the button before the spot's stored preferences are
               // cleared.
               quitarBanderita(num_borrar);
               borrarCarpetaPreferencias(num_borrar);
           }
        })
                .show();
    }

    /** Si pulsamos en el botón Borrar directamente llamará a esta función a través de
     * lanzarCuadroConfiguracion, que borra la carpeta de preferencias del usuario
     * @param num_spot
     */
    public void borrarCarpetaPreferencias(int num_spot){
        SharedPreferences pref = getBaseContext().getSharedPreferences(
                                                        listaSpotsPreferencias[num_spot], Context.MODE_PRIVATE);
        // Clearing also removes the bandera key, so onResume no longer shows the flag for that
        // spot.
        pref.edit().clear().commit();
    }

    /** Copia las preferencias introducidas por el usuario a la carpeta de preferencias del spot
     *
     * @param num_spot
     */
    public void crearCarpetaDePreferencias(int num_spot){
            SharedPreferences pref = getBaseContext().getSharedPreferences(
                    listaSpotsPreferencias[num_spot], Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            // The preference screen writes to the default preferences; they are copied into the
            // spot's own file and then cleared.
            SharedPreferences respBand = PreferenceManager.getDefaultSharedPreferences(this);

            // Missing values are stored as the string "0".
            editor.putString("viento_direc", respBand.getString("viento_direc", "0"));
            editor.putString("viento_vel", respBand.getString("viento_vel", "0"));
            editor.putString("tamanyoOla", respBand.getString("tamanyoOla", "0"));
            editor.putString("periodo_ola", respBand.getString("periodo_ola", "0"));
            editor.putString("direccion_ola", respBand.getString("direccion_ola", "0"));
            editor.putBoolean("bandera", true);
            // Zones group spots by index: 0 to 1 zone 1, 2 to 4 zone 2, 5 to 6 zone 3, 7 to 11
            // zone 4.
            if(num_spot<2) editor.putInt("zona", 1);
            else if(num_spot<5) editor.putInt("zona", 2);
            else if(num_spot<7) editor.putInt("zona", 3);
            else editor.putInt("zona", 4);
            editor.commit();
            // Cleared only after the spot's file is committed, so the next configuration starts
            // from empty defaults.
            respBand.edit().clear().commit(); // limpiamos las preferencias después de guardarlas en la carpeta del spot
    }
    /** Función que se activa cada vez que un spot ya tiene las preferencias del usuario y que sitúa
     * sobre su botón correspondiente la imagen de la banderita*/
    public void ponerBanderita(int num_boton){
        int i;
        // Spot index n maps to button label b(n+1); for example index 0 gives b1 and index 11
        // gives b12.
        String boton="b"+String.valueOf(num_boton+1);
        Drawable banderita = getResources().getDrawable(R.drawable.banderita);
        int h=banderita.getIntrinsicHeight();	//banderita es una imagen asi que con getIntrinsicHeight()
        int w=banderita.getIntrinsicWidth();		//y getIntrinsicWidth() obtengo su alto y ancho
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
        // applied first.
        banderita.setBounds( 0, 0, w, h );	//funcion que se usa para ponerle sus limites

        switch (boton){
            case "b1":i=0;
                break;
            case "b2":i=1;
                break;
            case "b3":i=2;
                break;
            case "b4":i=3;
                break;
            case "b5":i=4;
                break;
            case "b6":i=5;
                break;
            case "b7":i=6;
                break;
            case "b8":i=7;
                break;
            case "b9":i=8;
                break;
            case "b10":i=9;
                break;
            case "b11":i=10;
                break;
            case "b12":i=11;
                break;
            // Any index outside 0 to 11 gives -1 and leaves every button unchanged.
            default:i=-1;
                break;
        }

        switch (i){
            case 0:b1.setCompoundDrawables(banderita, null, null, null);
                break;
            case 1:b2.setCompoundDrawables(banderita, null, null, null);
                break;
            case 2:b3.setCompoundDrawables(banderita, null, null, null);
                break;
            case 3:b4.setCompoundDrawables(banderita, null, null, null);
                break;
            case 4:b5.setCompoundDrawables(banderita, null, null, null);
                break;
            case 5:b6.setCompoundDrawables(banderita, null, null, null);
                break;
            case 6:b7.setCompoundDrawables(banderita, null, null, null);
                break;
            case 7:b8.setCompoundDrawables(banderita, null, null, null);
                break;
            case 8:b9.setCompoundDrawables(banderita, null, null, null);
                break;
            case 9:b10.setCompoundDrawables(banderita, null, null, null);
                break;
            case 10:b11.setCompoundDrawables(banderita, null, null, null);
                break;
            case 11:b12.setCompoundDrawables(banderita, null, null, null);
                break;
        }
    }

    /** Borra la imagen de la banderita situada sobre el botón del spot correspondiente
     */
    public void quitarBanderita(int num_boton){
        // Index 0 maps to b1; indexes outside 0 to 11 match no case and change nothing.
        String boton="b"+String.valueOf(num_boton+1);

        switch(boton){
            case "b1":b1.setCompoundDrawables(null, null, null, null);
                break;
            case "b2":b2.setCompoundDrawables(null, null, null, null);
                break;
            case "b3":b3.setCompoundDrawables(null, null, null, null);
                break;
            case "b4":b4.setCompoundDrawables(null, null, null, null);
                break;
            case "b5":b5.setCompoundDrawables(null, null, null, null);
                break;
            case "b6":b6.setCompoundDrawables(null, null, null, null);
                break;
            case "b7":b7.setCompoundDrawables(null, null, null, null);
                break;
            case "b8":b8.setCompoundDrawables(null, null, null, null);
                break;
            case "b9":b9.setCompoundDrawables(null, null, null, null);
                break;
            case "b10":b10.setCompoundDrawables(null, null, null, null);
                break;
            case "b11":b11.setCompoundDrawables(null, null, null, null);
                break;
            case "b12":b12.setCompoundDrawables(null, null, null, null);
                break;
        }

    }

    /** Recoge el botón pulsado devuelto por la actividad de preferencias y crea la carpeta de
     * preferencias del spot correspondiente
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the configuration request started in lanzarCuadroConfiguracion are
        // handled.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                int i = -1;
                // data and the botonPulsado extra must be present; a null string here would throw
                // in the switch.
                Bundle extras = data.getExtras();
                String x=extras.getString("botonPulsado");
                // Only the strings "0" to "11" are accepted; anything else leaves i at -1 and
                // nothing is stored.
                switch (x) {
                    case "0":i=0;
                        break;
                    case "1":i=1;
                        break;
                    case "2":i=2;
                        break;
                    case "3":i=3;
                        break;
                    case "4":i=4;
                        break;
                    case "5":i=5;
                        break;
                    case "6":i=6;
                        break;
                    case "7":i=7;
                        break;
                    case "8":i=8;
                        break;
                    case "9":i=9;
                        break;
                    case "10":i=10;
                        break;
                    case "11":i=11;
                        break;
                }

                // Every valid case does the same thing: parse the spot index and store its
                // preferences.
                switch (i) {
                            case 0:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 1:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 2:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 3:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 4:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 5:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 6:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 7:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 8:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 9:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 10:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                            case 11:
                                num = Integer.parseInt(x);
                                crearCarpetaDePreferencias(num);
                                break;
                        }//FIN DEL SWITCH A
                    }
                }
            }

    /** Obtiene los botones del layout y les asigna un listener que guarda el botón pulsado y
     * abre el cuadro de configuración*/
    public void crearBotones(){
        // Each listener records its spot index twice, as num_borrar for deletion and as the boton
        // extra for configuration, before opening the dialog.
        b1=(Button)findViewById(R.id.bt1);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=0;
                intent.putExtra("boton",0);
                lanzarCuadroConfiguracion(null);
            }
        });

        b2=(Button)findViewById(R.id.bt2);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=1;
                intent.putExtra("boton",1);
                lanzarCuadroConfiguracion(null);
            }
        });

        b3=(Button)findViewById(R.id.bt3);
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=2;
                intent.putExtra("boton",2);
                lanzarCuadroConfiguracion(null);
            }
        });

        b4=(Button)findViewById(R.id.bt4);
        b4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=3;
                intent.putExtra("boton",3);
                lanzarCuadroConfiguracion(null);
            }
        });

        b5=(Button)findViewById(R.id.bt5);
        b5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=4;
                intent.putExtra("boton",4);
                lanzarCuadroConfiguracion(null);
            }
        });

        b6=(Button)findViewById(R.id.bt6);
        b6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=5;
                intent.putExtra("boton",5);
                lanzarCuadroConfiguracion(null);
            }
        });

        b7=(Button)findViewById(R.id.bt7);
        b7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=6;
                intent.putExtra("boton",6);
                lanzarCuadroConfiguracion(null);
            }
        });

        b8=(Button)findViewById(R.id.bt8);
        b8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=7;
                intent.putExtra("boton",7);
                lanzarCuadroConfiguracion(null);
            }
        });

        b9=(Button)findViewById(R.id.bt9);
        b9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=8;
                intent.putExtra("boton",8);
                lanzarCuadroConfiguracion(null);
            }
        });

        b10=(Button)findViewById(R.id.bt10);
        b10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=9;
                intent.putExtra("boton",9);
                lanzarCuadroConfiguracion(null);
            }
        });

        b11=(Button)findViewById(R.id.bt11);
        b11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=10;
                intent.putExtra("boton",10);
                lanzarCuadroConfiguracion(null);
            }
        });

        b12=(Button)findViewById(R.id.bt12);
        b12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                num_borrar=11;
                intent.putExtra("boton",11);
                lanzarCuadroConfiguracion(null);
            }
        });
    }
}
