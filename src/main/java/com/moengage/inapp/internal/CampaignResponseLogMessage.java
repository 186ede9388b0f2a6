package com.moengage.inapp.internal;


import kotlin.jvm.functions.Function0;

public final class CampaignResponseLogMessage implements Function0 {
    public final int classId;
    public final Object handler;

    public CampaignResponseLogMessage(Object handler, int classId) {
        this.classId = classId;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // classId 0 gives the processSegmentReEvaluation text, and every other value gives the
        // handleServerError text.
        switch (this.classId) {
            case 0:
                // handler is dereferenced only so that a null handler fails here with
                // NullPointerException; its state does not enter the message.
                this.handler.getClass();
                return "InApp_11.2.0_CampaignResponseHandler processSegmentReEvaluation() : ";
            default:
                this.handler.getClass();
                return "InApp_11.2.0_CampaignResponseHandler handleServerError() : ";
        }
    }
}
