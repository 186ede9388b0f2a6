/*
 * Builds a log message only when asked: each instance pairs a repository reference with an integer
 * id, and invoke, the Function0 entry point, maps that id to one fixed tag string naming a
 * crash-data operation. Nothing is built until invoke runs. Ids 0 to 17 each have their own case,
 * and any other value, negatives included, falls through to the default text. Most of the strings
 * end with a colon separator and carry no detail of their own.
 */
package com.moengage.core.internal.repository.local.debug;

import kotlin.jvm.functions.Function0;


/** Supplies the log message selected by {@code messageId}. */
public final class DebugDataLocalRepositoryImplLogSupplier implements Function0 {
    /**
     * Selects the message: values 0 to 17 have their own cases, and any other value returns the
     * default text.
     */
    public final int messageId;

    /**
     * Held only so that invoke can dereference it; its type and contents are never read, so a null
     * value makes every case throw NullPointerException.
     */
    public final Object repository;

    /**
     * Stores both arguments as given, with no range or null check; an out-of-range id is not
     * rejected here but resolved by the default branch of invoke.
     */
    public DebugDataLocalRepositoryImplLogSupplier(Object repository, int messageId) {
        this.messageId = messageId;
        this.repository = repository;
    }

    /**
     * Returns a String typed as Object, as the raw Function0 signature requires; both fields are
     * final, so repeated calls on one instance return equal text.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch calls getClass() purely to dereference the repository, then returns a constant
        // string.
        switch (this.messageId) {
            // Ids 0 and 10 return the same text, as do the pairs 1/2, 6/7, 8/9, 11/12 and 13/14,
            // so the text alone does not reveal which id produced it.
            case 0:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteAllSyncedCrashes(): ";
            case 1:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl saveCrashData(): ";
            case 2:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl saveCrashData(): ";
            case 3:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl getCrashData(): ";
            // Only case 4 carries fixed detail after the colon.
            case 4:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl getCrashData(): Empty Cursor";
            case 5:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl getDataPoints(): ";
            case 6:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteCrashData(): ";
            case 7:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteCrashData(): ";
            case 8:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl storeSyncedCrashData(): ";
            case 9:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl storeSyncedCrashData(): ";
            case 10:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteAllSyncedCrashes(): ";
            case 11:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteExpiredSyncedCrashes(): ";
            case 12:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteExpiredSyncedCrashes(): ";
            case 13:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteAllCrashData(): ";
            case 14:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl deleteAllCrashData(): ";
            case 15:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl isCrashSynced() : ";
            case 16:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl isCrashSynced(): ";
            case 17:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl isCrashDataSaved() : ";
            // Covers id 18 and every value outside 0 to 17; for example, id 42 or -1 both yield
            // this isCrashDataSaved text, which differs from case 17 only in the missing space
            // before the colon.
            default:
                repository.getClass();
                return "Core_DebugDataLocalRepositoryImpl isCrashDataSaved(): ";
        }
    }
}
