// Stand-in for ActiveAndroid (an ORM not served by Maven Central): opens the app's SQLite database
// ("Application.db", or the AA_DB_NAME meta-data of the application) and runs transactions on it.
// Tables are created from the Model classes' annotations when a class is first used.
package com.activeandroid;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sCreated = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (sHelper != null) return;
        sContext = context.getApplicationContext();
        String name = "Application.db";
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("AA_DB_NAME") != null) {
                name = info.metaData.getString("AA_DB_NAME");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        sHelper = new SQLiteOpenHelper(sContext, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Drops the open database, so a later call opens it again (for a new application). */
    public static synchronized void dispose() {
        if (sHelper != null) sHelper.close();
        sHelper = null;
        sCreated.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // Without initialize from the application, the running application's context is used; a
        // new application (as in a new test) gets its own database.
        Application app = null;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ignored) {
        }
        if (sHelper != null && app != null && sContext != app) dispose();
        if (sHelper == null && app != null) initialize(app);
        if (sHelper == null) throw new IllegalStateException("ActiveAndroid has not been initialized");
        return sHelper.getWritableDatabase();
    }

    /** The database, with the table of type created if it was not yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = getDatabase();
        if (sCreated.add(type)) {
            TableInfo info = TableInfo.of(type);
            db.execSQL(info.createSql());
            for (String index : info.indexSql()) db.execSQL(index);
        }
        return db;
    }

    public static String getTableName(Class<? extends Model> type) {
        return TableInfo.of(type).tableName;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }
}
