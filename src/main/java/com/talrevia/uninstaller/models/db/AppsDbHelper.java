/*
 * Creates the my_apps table in models.db at schema version 1 when SQLiteOpenHelper first needs it.
 * There is one column per AppColumns name.
 */
package com.talrevia.uninstaller.models.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AppsDbHelper extends SQLiteOpenHelper {
    AppsDbHelper(Context context) {
        // A null factory means default cursors are used. Version 1 is the number compared against
        // the stored version to decide whether onUpgrade runs.
        super(context, "models.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only label may be null; every other column is NOT NULL, so each insert must supply all
        // of them or SQLite rejects the row. _id is INTEGER PRIMARY KEY, so SQLite assigns it when
        // omitted.
        String sql = "CREATE TABLE my_apps(" +
                AppColumns._ID + " INTEGER PRIMARY KEY," +
                AppColumns.PKG + " TEXT NOT NULL," +
                AppColumns.VERSION_CODE + " INTEGER NOT NULL," +
                AppColumns.LABEL + " TEXT," +
                AppColumns.UPDATED_AT_MS + " INTEGER NOT NULL," +
                AppColumns.SIZE_BYTES + " INTEGER NOT NULL," +
                AppColumns.CACHE_SIZE_BYTES + " INTEGER NOT NULL," +
                AppColumns.IS_PRE_INSTALLED + " INTEGER NOT NULL," +
                AppColumns.LOCATION + " INTEGER NOT NULL," +
                AppColumns.SD_MOVABLE + " INTEGER NOT NULL," +
                AppColumns.IS_CHECKED + " INTEGER NOT NULL," +
                AppColumns.LABEL_ORDER + " INTEGER NOT NULL," +
                AppColumns.UPDATED_AT + " INTEGER NOT NULL" +
                ");";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
