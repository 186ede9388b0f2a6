/*
 * Returns one of six fixed schema-handler log strings, chosen by messageId, when invoke is called,
 * after dereferencing the stored handler. Ids 0 to 4 each have their own case, and any other value
 * yields the default sent_time text; ids 2 and 3 share the same text.
 */
package com.moengage.core.internal.storage.database;


import kotlin.jvm.functions.Function0;

/** Supplies the log message selected by {@code messageId}. */
public final class DatabaseSchemaHandlerImplColumnLogSupplier implements Function0 {
    public final int messageId;

    /**
     * Never read beyond getClass(), so any object works, but a null value makes invoke throw
     * NullPointerException.
     */
    public final Object handler;

    public DatabaseSchemaHandlerImplColumnLogSupplier(Object migrationHandler, int messageId) {
        this.messageId = messageId;
        this.handler = migrationHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion22() : notification_id column already exists in CAMPAIGNLIST table, skipping.";
            case 1:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createKeyValueTable() : ";
            case 2:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler portUserAttributeUniqueId() : ";
            case 3:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler portUserAttributeUniqueId() : ";
            case 4:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler addCampaignTagColumnIfRequired() : ";
            // Reached for id 5 and for every value outside 0 to 4.
            default:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion22() : sent_time column already exists in CAMPAIGNLIST table, skipping.";
        }
    }
}
