/*
 * Supplies schema creation and upgrade log text for the database schema handler: invoke
 * dereferences the stored handler and returns one of thirty fixed strings chosen by messageId. Ids
 * 0 to 28 each have their own case, and any other value falls to the trigger-campaign-path
 * default. Creation messages for onCreate and the table-creation steps sit beside upgrade messages
 * for versions 3 through 27. Some ids return the same text (5/6, 11/12, 14/15, 22/24). Nothing is
 * built until invoke is called.
 */
package com.moengage.core.internal.storage.database;


import kotlin.jvm.functions.Function0;

/** Supplies the log message selected by {@code messageId}. */
public final class DatabaseSchemaHandlerImplSchemaLogSupplier implements Function0 {
    /**
     * Values 0 to 28 pick a case; 29 or any other out-of-range int gives the default.
     */
    public final int messageId;

    /**
     * Only getClass() is called on it, so a null handler fails with NullPointerException at invoke
     * rather than at construction.
     */
    public final Object handler;

    /**
     * Stores the handler and id as given, with no validation, so an invalid id silently maps to
     * the default text.
     */
    public DatabaseSchemaHandlerImplSchemaLogSupplier(Object migrationHandler, int messageId) {
        this.messageId = messageId;
        this.handler = migrationHandler;
    }

    /**
     * The return type is Object because of the raw Function0 interface, but every branch returns a
     * String.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.messageId) {
            // Case 0 announces database creation, while case 19 is the bare onCreate prefix.
            case 0:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler onCreate() : Creating database";
            case 1:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion20() : ";
            case 2:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createDeviceTriggerTable() : ";
            case 3:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createCampaignListTable() : ";
            case 4:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createDeviceAttributeTable() : ";
            case 5:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion18() : ";
            case 6:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion18() : ";
            case 7:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler addCampaignIdToMessageTable() : ";
            case 8:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createBatchDataTable() : ";
            case 9:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion7() : ";
            // Case 10 drops the colon that case 9 carries for the same upgrade.
            case 10:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion7() ";
            case 11:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion3() : ";
            case 12:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion3() : ";
            case 13:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion9() : ";
            case 14:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion8() : ";
            case 15:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion8() : ";
            case 16:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createTemplateCampaignListTable() : ";
            case 17:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createExperiencePayloadTable() : ";
            case 18:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion27(): ";
            case 19:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler onCreate() : ";
            // Case 20 reports that custom_attribute already exists in EXPERIENCE_PAYLOAD; cases 18
            // and 21 are the version 27 prefixes without and with a space before the colon.
            case 20:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion27(): custom_attribute column already exists in EXPERIENCE_PAYLOAD table, skipping.";
            case 21:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion27() : ";
            case 22:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion23() : ";
            case 23:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion23() : version column already exists in INAPP_STATS table, skipping.";
            // Cases 22 and 24 return identical text, and 23 between them is the skip message for
            // the existing version column.
            case 24:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion23() : ";
            case 25:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createInAppStatsTable() : ";
            case 26:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createSyncedCrashTable() : ";
            case 27:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion14() : ";
            case 28:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion22() : ";
            // Handles 29 and every value below 0 or above 28, for example -1.
            default:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createTriggerCampaignPathTable() : ";
        }
    }
}
