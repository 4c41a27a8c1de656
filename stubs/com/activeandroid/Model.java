package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

/**
 * Part of the ActiveAndroid replacement in stubs/: a row of the table that the subclass's @Table
 * names. save() inserts a new row or updates the saved one; delete() removes it.
 */
public abstract class Model {

    private Long id;

    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    public final Long save() {
        TableInfo table = ActiveAndroid.getTableInfo(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (id == null) {
            id = db.insert(table.name, null, table.toValues(this));
        } else {
            db.update(table.name, table.toValues(this), TableInfo.ID + " = ?",
                    new String[]{String.valueOf(id)});
        }
        return id;
    }

    public final void delete() {
        if (id != null) {
            TableInfo table = ActiveAndroid.getTableInfo(getClass());
            ActiveAndroid.getDatabase().delete(table.name, TableInfo.ID + " = ?",
                    new String[]{String.valueOf(id)});
            id = null;
        }
    }
}
