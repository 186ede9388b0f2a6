/*
 * Maps an integer id to one of eleven fixed log strings tagged with the user repository name,
 * returning the string only when invoke runs. Ids 0 to 9 each have their own case, and every other
 * value falls to the default. The repository reference exists only to be dereferenced in each
 * branch. The strings cover user-id lookup and generation, adding or updating attributes, cache
 * checks, attribute lookup and logout cleanup.
 */
package com.moengage.core.internal.repository.local.user;


import kotlin.jvm.functions.Function0;

/** Supplies the log message selected by {@code messageId}. */
public final class UserLocalRepositoryImplLogSupplier implements Function0 {
    /**
     * Values 0 to 9 pick a case; 10 and any other int, negatives included, give the
     * updating-attribute text.
     */
    public final int messageId;

    /**
     * Only dereferenced, so a null repository makes invoke throw NullPointerException.
     */
    public final Object repository;

    /**
     * Accepts any id and any repository, null included, so problems surface only when invoke is
     * called.
     */
    public UserLocalRepositoryImplLogSupplier(Object repository, int messageId) {
        this.messageId = messageId;
        this.repository = repository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl getUserUniqueId() : ";
            case 1:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl addOrUpdateAttribute() : Adding attribute";
            case 2:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl addOrUpdateAttribute() : ";
            case 3:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl isAttributePresentInCache() : ";
            // Cases 4 to 7 describe the user-id lookup paths in turn: generating a new id, finding
            // the id in the database, reading it from shared preferences, and generating it from
            // the fallback.
            case 4:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl getCurrentUserId() : Generating new unique-id";
            case 5:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl getCurrentUserId() : unique-id present in DB";
            case 6:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl getCurrentUserId() : reading unique id from shared preference.";
            case 7:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl getCurrentUserId() : generating unique id from fallback, something went wrong.";
            case 8:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl getAttributeByName() : ";
            case 9:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl removeUserConfigurationOnLogout() : ";
            // Pairs with case 1 as adding versus updating an attribute, while case 2 is the bare
            // prefix for the same method.
            default:
                repository.getClass();
                return "Core_UserLocalRepositoryImpl addOrUpdateAttribute() : Updating attribute";
        }
    }
}
