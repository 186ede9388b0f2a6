/*
 * Returns a fixed log prefix that names one BaseDao operation, chosen by the class id given at
 * construction. It is a Function0, so a caller can pass it and get the text only when it calls
 * invoke.
 */
package com.moengage.platform.internal.storage.database;


import kotlin.jvm.functions.Function0;

/**
 * Supplies the log message prefix for the BaseDao operation selected by the class id.
 */
public final class BaseDaoLogMessage implements Function0 {
    public final int classId;
    public final Object meta;

    public BaseDaoLogMessage(Object meta, int classId) {
        this.classId = classId;
        this.meta = meta;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return "PLATFORM_1.1.0_BaseDao bulkInsert() : ";
            case 1:
                return "PLATFORM_1.1.0_BaseDao query() : ";
            case 2:
                return "PLATFORM_1.1.0_BaseDao queryNumEntries() : ";
            case 3:
                return "PLATFORM_1.1.0_BaseDao delete() : ";
            // Any id other than 0 to 3, such as 4 or -1, falls here and gets the update() prefix.
            default:
                return "PLATFORM_1.1.0_BaseDao update() : ";
        }
    }
}
