/*
 * Produces migration log text for the database schema handler only when invoke runs: invoke
 * dereferences the stored handler, then switches on messageId to return one of thirty fixed
 * strings. Ids 0 to 28 each have a case, and any other value lands on the default retry_reason
 * text. Some upgrades have two ids with identical or near-identical text (6/7, 8/9, 10/11),
 * differing at most in a space before the colon, so the id, not the wording, tells them apart.
 */
package com.moengage.core.internal.storage.database;


import kotlin.jvm.functions.Function0;

/** Supplies the log message selected by {@code messageId}. */
public final class DatabaseSchemaHandlerImplMigrationLogSupplier implements Function0 {
    /**
     * Values 0 to 28 select a case; 29 and any other int return the default.
     */
    public final int messageId;

    /**
     * Its value is never inspected; each branch only calls getClass() on it, so a null handler
     * throws NullPointerException on invoke.
     */
    public final Object handler;

    /**
     * The parameter name differs from the field it fills; both arguments are stored unchecked.
     */
    public DatabaseSchemaHandlerImplMigrationLogSupplier(Object migrationHandler, int messageId) {
        this.messageId = messageId;
        this.handler = migrationHandler;
    }

    /**
     * Nothing is cached, so each call re-runs the switch; because both fields are final, the
     * result for a given instance never changes.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.messageId) {
            // Case 0 is the only text saying the requested upgrade version is invalid, while case
            // 28 gives the bare onUpgrade prefix.
            case 0:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler onUpgrade() : Not a valid version to upgrade to";
            case 1:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion22() : ";
            case 2:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createTestInAppDataPointsTable() : ";
            case 3:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createUniversalLinkDataPointsTable() : ";
            case 4:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createCrashDataTable() : ";
            case 5:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createInboxTable() : ";
            case 6:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion26(): ";
            case 7:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion26() : ";
            case 8:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion6() : ";
            case 9:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion6() : ";
            case 10:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion25(): ";
            case 11:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion25() : ";
            case 12:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createAttributeCacheTableIfRequired() : ";
            case 13:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createTestInAppBatchDataTable() : ";
            case 14:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createCustomDeviceAttributeTable() : ";
            case 15:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createExperienceMetaTable() : ";
            case 16:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createCardsTable() : ";
            case 17:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createInAppV2Table() : ";
            case 18:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createDataPointsTable() : ";
            case 19:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion16() : ";
            case 20:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion5() : ";
            // Case 21 ends without the colon that case 20 has.
            case 21:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion5() ";
            case 22:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion24(): ";
            // Among ids 22 to 24, only 23 reports a skip because attribute_level already exists;
            // 22 and 24 are bare prefixes for the same upgrade.
            case 23:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion24(): attribute_level column already exists in ATTRIBUTE_CACHE table, skipping.";
            case 24:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion24() : ";
            case 25:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler createInAppV3Table() : ";
            case 26:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion20() : ";
            // Id 27 and the default both report an existing BATCH_DATA column for the version 20
            // upgrade: retry_count here and retry_reason in the default.
            case 27:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion20() : retry_count column already exists in BATCH_DATA table, skipping.";
            case 28:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler onUpgrade() : ";
            // Reached for 29, for instance, and for negatives such as -1.
            default:
                handler.getClass();
                return "Core_MoEDatabaseSchemaHandler upgradeToVersion20() : retry_reason column already exists in BATCH_DATA table, skipping.";
        }
    }
}
