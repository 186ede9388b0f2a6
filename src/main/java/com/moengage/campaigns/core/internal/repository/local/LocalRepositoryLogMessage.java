/*
 * Holds a classId and a captured repository and, when invoked, returns the fixed log text for that
 * id. The repository only gets a null check and never shapes the text. Every text starts with the
 * same tag value LocalRepositoryImpl uses for its own log lines.
 */
package com.moengage.campaigns.core.internal.repository.local;


import kotlin.jvm.functions.Function0;

/**
 * Maps an id to a fixed log prefix for repository operations. Several ids share identical text: 0
 * and 11 (updateUniversalLinkClick), 1 and 2, 3 and 4, 5 and 6, 7 and 8, 9 and 12
 * (getUniversalLinkClick), 15 and 16, 17 and 18.
 */
public final class LocalRepositoryLogMessage implements Function0 {
    /**
     * Fixed at construction, so one instance returns the same text on every call.
     */
    public final int classId;
    /**
     * Never read beyond the null check each branch performs.
     */
    public final Object repository;

    /**
     * A null repository is accepted here and only fails later, when invoke() runs.
     */
    public /* synthetic */ LocalRepositoryLogMessage(Object repository, int classId) {
        this.classId = classId;
        this.repository = repository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object repository = this.repository;
        // Every id outside 0 to 18 lands on the savePreviousUserIdentifiers text, so a new message
        // needs its own case before default.
        switch (this.classId) {
            case 0:
                // getClass() only forces a null check on the captured value; its contents never
                // appear in the text.
                repository.getClass();
                // LocalRepositoryImpl's own updateUniversalLinkClick() line appends the entity
                // after this prefix; this text carries no entity.
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl updateUniversalLinkClick(): ";
            case 1:
                repository.getClass();
                // Matches, character for character, the line LocalRepositoryImpl logs in
                // deleteUniversalLinkClicks().
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClicks(): ";
            case 2:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClicks(): ";
            case 3:
                repository.getClass();
                // Matches, character for character, the line LocalRepositoryImpl logs in
                // removeUserIdentifierUpdateTime().
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removeUserIdentifierUpdateTime(): ";
            case 4:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removeUserIdentifierUpdateTime(): ";
            case 5:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removePreviousUserIdentifiers(): ";
            case 6:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removePreviousUserIdentifiers(): ";
            case 7:
                repository.getClass();
                // LocalRepositoryImpl's deleteUniversalLinkClick() line appends the id after this
                // prefix; this text has no id.
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClick(): ";
            case 8:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClick(): ";
            case 9:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl getUniversalLinkClick(): ";
            case 10:
                repository.getClass();
                // Only id 10 carries a reason; every other text is a bare prefix.
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl getUniversalLinkClick(): cursor is null or empty";
            case 11:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl updateUniversalLinkClick(): ";
            case 12:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl getUniversalLinkClick(): ";
            case 13:
                repository.getClass();
                // Id 13 is the only id for addUniversalLinkClick() and 14 the only one for
                // saveUserIdentifierUpdateTime().
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl addUniversalLinkClick(): ";
            case 14:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl saveUserIdentifierUpdateTime(): ";
            case 15:
                repository.getClass();
                // Ids 15 to 18 name clearIdentifiersData() and clearData(); each pair returns the
                // same prefix with nothing after the colon.
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearIdentifiersData(): ";
            case 16:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearIdentifiersData(): ";
            case 17:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearData(): ";
            case 18:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearData(): ";
            default:
                repository.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl savePreviousUserIdentifiers(): ";
        }
    }
}
