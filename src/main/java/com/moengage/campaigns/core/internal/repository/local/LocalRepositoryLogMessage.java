package com.moengage.campaigns.core.internal.repository.local;


import kotlin.jvm.functions.Function0;

/**
 * Maps an id to a fixed log prefix for repository operations. Several ids share identical text: 0
 * and 11 (updateUniversalLinkClick), 1 and 2, 3 and 4, 5 and 6, 7 and 8, 9 and 12
 * (getUniversalLinkClick), 15 and 16, 17 and 18.
 */
public final class LocalRepositoryLogMessage implements Function0 {
    public final int $r8$classId;
    public final Object f$0;

    public /* synthetic */ LocalRepositoryLogMessage(Object autoClearedValue, int i) {
        this.$r8$classId = i;
        this.f$0 = autoClearedValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        Object autoClearedValue = this.f$0;
        // Every id outside 0 to 18 lands on the savePreviousUserIdentifiers text, so a new message
        // needs its own case before default.
        switch (i) {
            case 0:
                // getClass() only forces a null check on the captured value; its contents never
                // appear in the text.
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl updateUniversalLinkClick(): ";
            case 1:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClicks(): ";
            case 2:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClicks(): ";
            case 3:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removeUserIdentifierUpdateTime(): ";
            case 4:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removeUserIdentifierUpdateTime(): ";
            case 5:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removePreviousUserIdentifiers(): ";
            case 6:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl removePreviousUserIdentifiers(): ";
            case 7:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClick(): ";
            case 8:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl deleteUniversalLinkClick(): ";
            case 9:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl getUniversalLinkClick(): ";
            case 10:
                autoClearedValue.getClass();
                // Only id 10 carries a reason; every other text is a bare prefix.
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl getUniversalLinkClick(): cursor is null or empty";
            case 11:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl updateUniversalLinkClick(): ";
            case 12:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl getUniversalLinkClick(): ";
            case 13:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl addUniversalLinkClick(): ";
            case 14:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl saveUserIdentifierUpdateTime(): ";
            case 15:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearIdentifiersData(): ";
            case 16:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearIdentifiersData(): ";
            case 17:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearData(): ";
            case 18:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl clearData(): ";
            default:
                autoClearedValue.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl savePreviousUserIdentifiers(): ";
        }
    }
}
