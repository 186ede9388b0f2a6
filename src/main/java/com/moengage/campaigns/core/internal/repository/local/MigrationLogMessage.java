/*
 * Returns, when invoked, a progress log line for migrating the universal-link data points table.
 * classId 0 reports the start, 1 the completion, and any other value a bare prefix. The captured
 * helper is used only in a getClass() call.
 */
package com.moengage.campaigns.core.internal.repository.local;


import kotlin.jvm.functions.Function0;

public final class MigrationLogMessage implements Function0 {
    public final int classId;
    public final Object helper;

    public /* synthetic */ MigrationLogMessage(Object helper, int classId) {
        this.classId = classId;
        this.helper = helper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object helper = this.helper;
        switch (this.classId) {
            case 0:
                // getClass() throws NullPointerException if helper is null, before any message is
                // returned.
                helper.getClass();
                return "CAMPAIGNS_CORE_2.2.0_DatabaseMigrationHelper migrateUniversalLinkDataPointsTable(): started";
            case 1:
                helper.getClass();
                return "CAMPAIGNS_CORE_2.2.0_DatabaseMigrationHelper migrateUniversalLinkDataPointsTable(): completed";
            default:
                helper.getClass();
                return "CAMPAIGNS_CORE_2.2.0_DatabaseMigrationHelper migrateUniversalLinkDataPointsTable(): ";
        }
    }
}
