// Stand-in for ActiveAndroid's From (the ORM is not served by Maven Central): the FROM part of a
// Select or Delete with its WHERE clauses (joined with AND, values bound as parameters), ORDER BY
// and LIMIT. execute() runs it: a Select returns the rows as models, a Delete returns null.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<String> mWhere = new ArrayList<>();
    private final List<Object> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause) {
        mWhere.add(clause);
        return this;
    }

    public From where(String clause, Object... args) {
        mWhere.add(clause);
        if (args != null) {
            for (Object arg : args) mArguments.add(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * This method is private in this stub, so callers cannot cap a Select themselves, while
     * ActiveAndroid's From offers a public limit.
     */
    private void limit(int limit) {
        mLimit = String.valueOf(limit);
    }

    private String tableName() {
        return com.activeandroid.ActiveAndroid.getTableName(mType);
    }

    private String whereSql() {
        if (mWhere.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < mWhere.size(); i++) {
            if (i > 0) sb.append(" AND ");
            sb.append('(').append(mWhere.get(i)).append(')');
        }
        return sb.toString();
    }

    private String toSql() {
        if (mDelete) return "DELETE FROM " + tableName() + whereSql();
        StringBuilder sb = new StringBuilder("SELECT * FROM ").append(tableName()).append(whereSql());
        if (mOrderBy != null) sb.append(" ORDER BY ").append(mOrderBy);
        if (mLimit != null) sb.append(" LIMIT ").append(mLimit);
        return sb.toString();
    }

    private String[] getArguments() {
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            if (arg instanceof Boolean) args[i] = ((Boolean) arg) ? "1" : "0";
            else if (arg instanceof Model) args[i] = String.valueOf(((Model) arg).getId());
            else if (arg instanceof Enum) args[i] = ((Enum<?>) arg).name();
            else if (arg instanceof java.util.Date) args[i] = String.valueOf(((java.util.Date) arg).getTime());
            else args[i] = String.valueOf(arg);
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = com.activeandroid.ActiveAndroid.getDatabase(mType);
        if (mDelete) {
            db.execSQL(toSql(), getArguments());
            return null;
        }
        List<T> out = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(toSql(), getArguments())) {
            while (cursor.moveToNext()) {
                // Each row becomes a new instance here. ActiveAndroid reuses the model it has
                // cached for that table and id, so there two queries for one row give the same
                // object; here they give distinct objects that are equal only by id.
                java.lang.reflect.Constructor<? extends Model> ctor = mType.getDeclaredConstructor();
                ctor.setAccessible(true);
                T model = (T) ctor.newInstance();
                model.loadFromCursor(cursor);
                out.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Model " + mType + " needs a public no-argument constructor", e);
        }
        return out;
    }

    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        String sql = "SELECT COUNT(*) FROM " + tableName() + whereSql();
        try (Cursor cursor = com.activeandroid.ActiveAndroid.getDatabase(mType).rawQuery(sql, getArguments())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
