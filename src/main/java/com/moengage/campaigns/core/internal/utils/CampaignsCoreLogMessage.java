/*
 * Returns a constant log string for the id given at construction. No value is captured, so
 * invoke() has no null check and an instance always yields the same text. Ids 1 to 7 carry
 * LocalRepositoryImpl prefixes, 8 and 9 name click-sync methods, 10 to 25 name
 * UniversalLinkClickHandler methods, and 26 onward belong to ConditionEvaluator.
 */
package com.moengage.campaigns.core.internal.utils;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 serves many log messages. The id fixed at construction picks the text, and any id
 * above 28 yields the generic evaluate() message.
 */
public final /* synthetic */ class CampaignsCoreLogMessage implements Function0 {
    /**
     * Read only in invoke(); it is the sole state, so two instances with equal ids are
     * interchangeable.
     */
    public final /* synthetic */ int classId;

    /**
     * The no-argument form always picks message 0.
     */
    public /* synthetic */ CampaignsCoreLogMessage() {
        this.classId = 0;
    }

    /**
     * The first argument is ignored; only classId matters.
     */
    public /* synthetic */ CampaignsCoreLogMessage(Object unused, int classId) {
        // classId is taken as given; no range check happens, and out-of-range ids simply reach the
        // default branch in invoke().
        this.classId = classId;
    }

    /**
     * Every branch returns a literal; no runtime value ever appears in the text.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids are matched by number, so inserting or removing a case shifts every later message
        // for code that builds these by id. Several ids return identical text (10 and 16, 19 and
        // 21, 22 and 23). The id, not the message, tells those call sites apart.
        switch (this.classId) {
            case 0:
                return "CAMPAIGNS_CORE_2.2.0_Utils isTalkbackEnabled(): Error while checking screen reader status";
            case 1:
                // Ids 1 to 7 return exactly the texts LocalRepositoryLogMessage gives for its ids
                // 14, 15, 17, 19 and above, 1, 3 and 5, so either class can produce those lines.
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl saveUserIdentifierUpdateTime(): ";
            case 2:
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearIdentifiersData(): ";
            case 3:
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearData(): ";
            case 4:
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl savePreviousUserIdentifiers(): ";
            case 5:
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClicks(): ";
            case 6:
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removeUserIdentifierUpdateTime(): ";
            case 7:
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removePreviousUserIdentifiers(): ";
            case 8:
                return "CAMPAIGNS_CORE_2.2.0_ApiManager syncUniversalLinkClicks(): ";
            case 9:
                return "{CAMPAIGNS_CORE_2.2.0_}RemoteRepositoryImpl syncUniversalLinkClick(): ";
            case 10:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler onAppBackground(): ";
            case 11:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler syncUniversalLinkClicksSynchronously(): ";
            case 12:
                // Unlike id 15, this processIntent() text has no space after the colon, so the two
                // strings differ.
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler processIntent():";
            case 13:
                // Ids 13 and 14 carry a reason after the processIntent() prefix, while 15 is the
                // bare prefix.
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler processIntent(): data tracking disabled";
            case 14:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler processIntent(): required param not available";
            case 15:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler processIntent(): ";
            case 16:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler onAppBackground(): ";
            case 17:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler getUniversalLinkParams(): ";
            case 18:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler getUniversalLinkParams(): required param not available returning null";
            case 19:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler scheduleRetry(): ";
            case 20:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler scheduleRetry(): scheduling retry not required in background";
            case 21:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler scheduleRetry(): ";
            case 22:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler syncUniversalLinkClickData(): ";
            case 23:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler syncUniversalLinkClickData(): ";
            case 24:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler handleIntent(): ";
            case 25:
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler syncUniversalLinkClicksSynchronously(): syncing pending click data ";
            case 26:
                // The ConditionEvaluator tag here matches the one ConditionEvaluator.kt sets, but
                // its evaluateFilters() outcome lines use different wording from ids 26 to 28.
                return "ConditionEvaluator_ConditionEvaluator evaluate(): no campaign filter available";
            case 27:
                return "ConditionEvaluator_ConditionEvaluator evaluate(): success for OR condition";
            case 28:
                return "ConditionEvaluator_ConditionEvaluator evaluate(): Failure for AND condition";
            // Negative ids reach this branch too, since only 0 to 28 are listed.
            default:
                return "ConditionEvaluator_ConditionEvaluator evaluate(): ";
        }
    }
}
