/*
 * Creates and holds the one local SQLite table of users. getInstance builds a single helper on the
 * application context. onCreate defines the table, and onUpgrade drops and recreates it.
 */
package com.albetro.albetro_merchant.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Config.DATABASE_NAME. One instance serves the whole app. The phone column is not unique,
 * since every log-in inserts its number again.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLite call onUpgrade, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static DbHelper instance;

    /**
     * synchronized keeps two threads from building two helpers; the application context keeps the
     * helper from holding an activity.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, Config.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Config.TABLE_USER + " ("
                + Config.COLUMN_USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Config.COLUMN_USER_PHONE + " TEXT, "
                + Config.COLUMN_USER_PIN + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade keeps no data; the table starts empty again.
        db.execSQL("DROP TABLE IF EXISTS " + Config.TABLE_USER);
        onCreate(db);
    }
}
