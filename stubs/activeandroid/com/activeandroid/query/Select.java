// Stand-in for ActiveAndroid's Select (the ORM is not served by Maven Central): starts a SELECT
// of whole rows, or of the given columns.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private final String[] mColumns;

    public Select() {
        mColumns = null;
    }

    public Select(String... columns) {
        mColumns = columns;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false, mColumns);
    }
}
