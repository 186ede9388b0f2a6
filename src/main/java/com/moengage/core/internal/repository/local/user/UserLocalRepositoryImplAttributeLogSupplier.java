/*
 * Builds a log line about a named user attribute when invoke is called, choosing between two fixed
 * prefixes by messageId and appending the stored attribute name.
 */
package com.moengage.core.internal.repository.local.user;


import kotlin.jvm.functions.Function0;

/** Supplies the attribute log message selected by {@code messageId}. */
public final class UserLocalRepositoryImplAttributeLogSupplier implements Function0 {
    public final int messageId;

    public final Object repository;
    /**
     * Appended by plain string concatenation, so a null name appears as the text "null" rather
     * than throwing.
     */
    public final String attributeName;

    public UserLocalRepositoryImplAttributeLogSupplier(Object repository, String attributeName, int messageId) {
        this.messageId = messageId;
        this.repository = repository;
        this.attributeName = attributeName;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl getAttributeByName() : Attribute name: " + attributeName;
            // Any id other than 0, such as 1 or -3, selects the cache-check text; with
            // attributeName "age" the result ends with "cache: age".
            default:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl isAttributePresentInCache() : Checking if Attribute is present in cache: "
                        + attributeName;
        }
    }
}
