/*
 * Posts one notification that reopens MuestraLaAlerta when tapped, and removes it when the service
 * is destroyed. MuestraLaAlerta starts it when a spot matches. Both steps use
 * ID_NOTIFICACION_CREAR, so each new start replaces the shown notification instead of adding
 * another.
 */
package org.jalrinix.fuertesurfing;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class ServicioNotificacionesSpots extends Service {
    private static final int ID_NOTIFICACION_CREAR = 1;

    @Override
    public IBinder onBind(Intent intencion){
        //No queremos permitir vincular
        //con el servicio
        return null;
    }

    @Override
    public void onCreate(){
    }

    @Override
    public int onStartCommand(Intent intencion, int flags, int idArranque){

        // The title and text are fixed strings; the notification doesn't say which spots matched.
        NotificationCompat.Builder notific = new NotificationCompat.Builder(this)
                .setContentTitle("aaa")
                .setSmallIcon(R.drawable.icono_notif)
                .setContentText("informacion adicional");

        // With request code 0 and no flags, repeated starts get back the same PendingIntent for
        // this Intent.
        PendingIntent intencionPendiente = PendingIntent.getActivity(this, 0, new Intent(this, MuestraLaAlerta.class), 0);
        notific.setContentIntent(intencionPendiente);

        //Enviamos la notificación
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(ID_NOTIFICACION_CREAR, notific.build());
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and reposts the notification.
        return START_STICKY;
    }

    @Override
    public void onDestroy(){
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Mediante el ID con el que se creó eliminaremos la notificación
        mNotificationManager.cancel(ID_NOTIFICACION_CREAR);

    }

}
