package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for ActiveAndroid, which no registry serves. Model subclasses live in one SQLite
 * database, "Application.db", one table each, made on first use from their @Table and @Column
 * annotations with an "Id" primary key.
 */
public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        tables.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context) was not called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * The table of a model class, created in the database when first asked for.
     */
    static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo table = tables.get(type);
        if (table == null) {
            table = new TableInfo(type);
            getDatabase().execSQL(table.createSql());
            tables.put(type, table);
        }
        return table;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
