/*
 * Yields the same log prefix for syncing universal-link clicks whatever $r8$classId holds. Each
 * branch only calls getClass() on f$0, which throws NullPointerException when f$0 is null.
 */
package com.moengage.campaigns.core.internal.repository.remote;

import com.moengage.core.internal.repository.remote.ApiManager;

import kotlin.jvm.functions.Function0;

public final class ApiManager$$ExternalSyntheticLambda0 implements Function0 {
    public final int $r8$classId;
    public final ApiManager f$0;

    public /* synthetic */ ApiManager$$ExternalSyntheticLambda0(ApiManager apiManager, int i) {
        this.$r8$classId = i;
        this.f$0 = apiManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.getClass();
                break;
            default:
                this.f$0.getClass();
                break;
        }
        // Both branches reach this line, so the string never depends on which case ran.
        return "CAMPAIGNS_CORE_2.2.0_ApiManager syncUniversalLinkClicks(): ";
    }
}
