package com.moengage.inapp.internal;


import kotlin.jvm.functions.Function0;

public final class CampaignResponseLogMessage implements Function0 {
    public final int classId;
    public final Object job;

    public CampaignResponseLogMessage(Object job, int classId) {
        this.classId = classId;
        this.job = job;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // classId 0 gives the processSegmentReEvaluation text, and every other value gives the
        // handleServerError text.
        switch (this.classId) {
            case 0:
                // job is dereferenced only so that a null job fails here with
                // NullPointerException; its state does not enter the message.
                this.job.getClass();
                return "InApp_11.2.0_CampaignResponseHandler processSegmentReEvaluation() : ";
            default:
                this.job.getClass();
                return "InApp_11.2.0_CampaignResponseHandler handleServerError() : ";
        }
    }
}
