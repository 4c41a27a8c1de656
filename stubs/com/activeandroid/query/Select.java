package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Part of the ActiveAndroid replacement in stubs/: starts a query of all columns.
 */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
