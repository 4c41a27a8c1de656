package com.activeandroid.query;


import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the ActiveAndroid replacement in stubs/: the rows of one table, narrowed by where
 * clauses whose "?" take the given values as parameters (a boolean as 1 or 0).
 */
public final class From {

    private final Class<? extends Model> table;
    private String where;
    private final List<Object> args = new ArrayList<>();

    From(Class<? extends Model> table) {
        this.table = table;
    }

    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        Collections.addAll(this.args, args);
        return this;
    }

    public <T extends Model> List<T> execute() {
        return TableInfo.query(table, where, toStrings(), null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = TableInfo.query(table, where, toStrings(), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String[] toStrings() {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object arg = args.get(i);
            values[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return values;
    }
}
