/*
 * Reads a Model subclass's table name and @Column fields by reflection, from the class and each
 * superclass up to Model. It builds the CREATE TABLE statement and copies field values to
 * ContentValues and back from Cursor rows. query runs a selection on ActiveAndroid's shared
 * database and turns each row into a new instance with fromRow.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the ActiveAndroid replacement in stubs/: the table and columns of a Model class, and
 * the copying of its fields to and from rows. Columns hold String or boolean (as 0/1) fields.
 */
public final class TableInfo {

    static final String ID = "Id";

    final String name;
    private final Class<? extends Model> type;
    private final List<Field> fields = new ArrayList<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        this.name = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(columnName(field))
                    .append(isBoolean(field) ? " INTEGER" : " TEXT");
        }
        return sql.append(')').toString();
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                if (isBoolean(field)) {
                    values.put(columnName(field), field.getBoolean(model) ? 1 : 0);
                } else {
                    Object value = field.get(model);
                    values.put(columnName(field), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    <T extends Model> T fromRow(Cursor cursor) {
        try {
            @SuppressWarnings("unchecked")
            T model = (T) type.newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            for (Field field : fields) {
                int index = cursor.getColumnIndexOrThrow(columnName(field));
                if (isBoolean(field)) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                } else {
                    field.set(model, cursor.isNull(index) ? null : cursor.getString(index));
                }
            }
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The rows of a table that match the selection, at most limit of them when it is not null.
     */
    public static <T extends Model> List<T> query(Class<? extends Model> type, String selection,
                                                  String[] args, String limit) {
        TableInfo table = ActiveAndroid.getTableInfo(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.query(table.name, null, selection, args, null, null, null, limit);
        try {
            while (cursor.moveToNext()) {
                rows.add(table.<T>fromRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    private static boolean isBoolean(Field field) {
        return field.getType() == boolean.class || field.getType() == Boolean.class;
    }
}
