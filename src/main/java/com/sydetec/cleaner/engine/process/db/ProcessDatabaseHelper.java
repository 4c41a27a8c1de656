/*
 * Opens version 1 of the SQLite file engine_process.db; onCreate builds the table once, when the
 * file is first made.
 */
package com.sydetec.cleaner.engine.process.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the apprunning table: p_type 1 keeps a package, -1 suggests killing it.
 */
public class ProcessDatabaseHelper extends SQLiteOpenHelper {

    public ProcessDatabaseHelper(Context context) {
        super(context, "engine_process.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // p_name as primary key allows one row per package; a row inserted without p_type gets 0,
        // which is neither of the two marked values.
        db.execSQL("CREATE TABLE apprunning (p_name TEXT PRIMARY KEY, p_type INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
