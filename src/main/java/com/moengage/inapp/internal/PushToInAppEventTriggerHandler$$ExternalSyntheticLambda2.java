/*
 * Supplies fixed log message prefixes for the push-to-in-app handler as a Function0, so the text
 * is produced only when invoke() is called.
 */
package com.moengage.inapp.internal;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class PushToInAppEventTriggerHandler$$ExternalSyntheticLambda2 implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ PushToInAppEventTriggerHandler f$0;

    public /* synthetic */ PushToInAppEventTriggerHandler$$ExternalSyntheticLambda2(PushToInAppEventTriggerHandler pushToInAppEventTriggerHandler, int i) {
        this.$r8$classId = i;
        this.f$0 = pushToInAppEventTriggerHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        // Value 0 selects the lifecycle-update prefix and every other value selects the
        // dismiss-list prefix. Neither message appends any data.
        switch (i) {
            case 0:
                return "InApp_11.2.0_PushToInAppEventTriggerHandler updateActivePushToInAppOnLifecycle() : ";
            default:
                return "InApp_11.2.0_PushToInAppEventTriggerHandler getCampaignsToDismissForIncoming() : ";
        }
    }
}
