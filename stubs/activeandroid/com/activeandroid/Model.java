// Stand-in for ActiveAndroid's Model (the ORM is not served by Maven Central): a row of the table
// its @Table names. save() inserts a new row or updates the row with this id; delete() removes it.
// Related models are stored by id and must be saved first.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = db.insert(info.tableName, null, values);
        } else {
            int rows = db.update(info.tableName, values, info.idName + "=" + mId, null);
            if (rows == 0) {
                values.put(info.idName, mId);
                mId = db.insert(info.tableName, null, values);
            }
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) return;
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase(getClass()).delete(info.tableName, info.idName + "=" + mId, null);
    }

    /** Fills this model from the current row of cursor. */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.of(getClass());
        int idIndex = cursor.getColumnIndex(info.idName);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) mId = cursor.getLong(idIndex);
        info.load(this, cursor);
    }

    @Override
    public String toString() {
        return TableInfo.of(getClass()).tableName + "@" + mId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && this.mId != null) {
            Model other = (Model) obj;
            return this.mId.equals(other.mId)
                    && TableInfo.of(getClass()).tableName.equals(TableInfo.of(other.getClass()).tableName);
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        int hash = 13;
        hash = 31 * hash + TableInfo.of(getClass()).tableName.hashCode();
        hash = 31 * hash + (mId == null ? super.hashCode() : mId.hashCode());
        return hash;
    }
}
