// Part of the ActiveAndroid stand-in (the ORM is not served by Maven Central): the table name, id
// column and @Column fields of a Model class, and the conversion of field values to and from
// SQLite values.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TableInfo {

    private static final Map<Class<?>, TableInfo> sInfos = new HashMap<>();

    final Class<? extends Model> type;
    final String tableName;
    final String idName;
    final Map<Field, Column> columns = new java.util.LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : Table.DEFAULT_ID_NAME;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) chain.add(0, c);
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                columns.put(field, column);
            }
        }
    }

    static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = sInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sInfos.put(type, info);
        }
        return info;
    }

    static String columnName(Field field, Column column) {
        return column.name().isEmpty() ? field.getName() : column.name();
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
                .append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, Column> e : columns.entrySet()) {
            Column c = e.getValue();
            // A Model field here becomes a plain INTEGER column that holds the related id.
            // ActiveAndroid's table definition also adds a REFERENCES clause to the related
            // table's id column, with ON DELETE and ON UPDATE actions, and this stub never writes
            // one.
            sql.append(", ").append(columnName(e.getKey(), c)).append(' ').append(sqlType(e.getKey().getType()));
            if (c.notNull()) sql.append(" NOT NULL ON CONFLICT ").append(c.onNullConflict().name());
            if (c.unique()) sql.append(" UNIQUE ON CONFLICT ").append(c.onUniqueConflict().name());
        }
        return sql.append(')').toString();
    }

    List<String> indexSql() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<Field, Column> e : columns.entrySet()) {
            if (!e.getValue().index()) continue;
            String name = columnName(e.getKey(), e.getValue());
            out.add("CREATE INDEX IF NOT EXISTS index_" + tableName + "_" + name + " ON " + tableName + " (" + name + ")");
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum() || t == Character.class || t == char.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, Column> e : columns.entrySet()) {
                String name = columnName(e.getKey(), e.getValue());
                Object v = e.getKey().get(model);
                if (v == null) values.putNull(name);
                else if (v instanceof String) values.put(name, (String) v);
                else if (v instanceof Boolean) values.put(name, ((Boolean) v) ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else if (v instanceof Character) values.put(name, v.toString());
                else if (v instanceof Enum) values.put(name, ((Enum<?>) v).name());
                else if (v instanceof Date) values.put(name, ((Date) v).getTime());
                else if (v instanceof Calendar) values.put(name, ((Calendar) v).getTimeInMillis());
                else if (v instanceof byte[]) values.put(name, (byte[]) v);
                else if (v instanceof Model) values.put(name, ((Model) v).getId());
                else throw new IllegalArgumentException("Unsupported column type " + v.getClass() + " of " + name);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(Model model, Cursor cursor) {
        try {
            for (Map.Entry<Field, Column> e : columns.entrySet()) {
                Field field = e.getKey();
                int i = cursor.getColumnIndex(columnName(field, e.getValue()));
                if (i < 0) continue;
                Class<?> t = field.getType();
                boolean isNull = cursor.isNull(i);
                Object v;
                if (isNull) v = null;
                else if (t == String.class) v = cursor.getString(i);
                else if (t == boolean.class || t == Boolean.class) v = cursor.getLong(i) != 0;
                else if (t == int.class || t == Integer.class) v = cursor.getInt(i);
                else if (t == long.class || t == Long.class) v = cursor.getLong(i);
                else if (t == short.class || t == Short.class) v = cursor.getShort(i);
                else if (t == byte.class || t == Byte.class) v = (byte) cursor.getInt(i);
                else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
                else if (t == double.class || t == Double.class) v = cursor.getDouble(i);
                else if (t == char.class || t == Character.class) v = cursor.getString(i).charAt(0);
                else if (t.isEnum()) v = Enum.valueOf((Class<Enum>) t, cursor.getString(i));
                else if (t == Date.class) v = new Date(cursor.getLong(i));
                else if (t == Calendar.class) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(cursor.getLong(i));
                    v = c;
                } else if (t == byte[].class) v = cursor.getBlob(i);
                else if (Model.class.isAssignableFrom(t)) {
                    Class<? extends Model> related = (Class<? extends Model>) t;
                    // Each related row is read by a new query here, with no entity cache.
                    // ActiveAndroid first looks the id up in its cache, whereas this stub reads a
                    // chain of references eagerly, one query per link, and creates new instances
                    // each time.
                    v = new Select().from(related).where(of(related).idName + " = ?", cursor.getLong(i)).executeSingle();
                } else continue;
                if (v == null && t.isPrimitive()) continue;
                field.set(model, v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
