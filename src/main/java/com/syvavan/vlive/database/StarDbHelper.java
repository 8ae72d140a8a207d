/*
 * Opens the SQLite database "star.db" at version 1 and creates its star table the first time the
 * database is created.
 */
package com.syvavan.vlive.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StarDbHelper extends SQLiteOpenHelper {

    public StarDbHelper(Context context) {
        super(context, "star.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // al_id is unique, so adding a second row with the same al_id breaks the constraint; id
        // numbers the rows automatically.
        db.execSQL("create table star (id integer primary key autoincrement,channel_name text,al_id text unique)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
