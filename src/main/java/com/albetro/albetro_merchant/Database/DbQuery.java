/*
 * Inserts and reads rows of the user table through the database that DbHelper.getInstance gives
 * for the stored context. Both methods close that database before returning and report failures in
 * a toast instead of throwing, so callers get -1 or an empty list.
 */
package com.albetro.albetro_merchant.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class DbQuery {
    private Context context;

    public DbQuery(Context context) {
        this.context = context;
    }

    public long insertUser(Users users) {
        SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the phone column is written; _id is left to SQLite, and pin is not set here.
        values.put(Config.COLUMN_USER_PHONE, users.getPhone_number());
        try {
            // insertOrThrow throws on failure rather than returning -1, so the catch below can
            // show the error message.
            return db.insertOrThrow(Config.TABLE_USER, null, values);
        } catch (SQLiteException e){
            Logger.getLogger("Exception: "+e.getMessage());
            Toast.makeText(context,"Operation failed: "+e.getMessage(),Toast.LENGTH_LONG).show();
        } finally {
            // This runs after the return value is computed, so the database is closed on success
            // and on failure.
            db.close();
        }
        return -1;
    }

    public List<Users> getAllUsers() {
        SQLiteDatabase db = DbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(Config.TABLE_USER, null, null, null, null, null, null, null);
            // moveToFirst is false for an empty table, which skips to the empty list.
            if (cursor != null && cursor.moveToFirst()) {
                List<Users> usersList = new ArrayList<Users>();
                do {
                    String userPhoneNumber = cursor.getString(cursor.getColumnIndex(Config.COLUMN_USER_PHONE));
                    usersList.add(new Users(userPhoneNumber));
                } while (cursor.moveToNext());
                return usersList;
            }
        } catch (Exception e) {
            Logger.getLogger("Exception: " + e.getMessage());
            Toast.makeText(context, "Operation failed", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // Collections.emptyList is immutable; unlike the ArrayList returned when there are rows,
        // adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }
}
