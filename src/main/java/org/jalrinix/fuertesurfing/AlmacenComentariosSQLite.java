package org.jalrinix.fuertesurfing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**Crea la base de datos con la tabla donde se almacenarán los comentarios almacenados internamente
 * para poder ver los comentarios introducidos por el usuario*/

public class AlmacenComentariosSQLite extends SQLiteOpenHelper {
    public AlmacenComentariosSQLite(Context context) {
        // Database file comentarios at schema version 1; raising the version calls onUpgrade.
        super(context, "comentarios", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column is required by CursorAdapter; fecha holds the date in milliseconds.
        db.execSQL("CREATE TABLE comentarios (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, comentario TEXT, valoracion REAL, fecha LONG)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
