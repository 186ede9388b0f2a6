/*
 * Supplies a log line lazily as a Kotlin Function0. classId chooses one of five templates, and the
 * long value is appended to each of them. Case 0 also appends the receiver, cast to
 * DeviceLevelFrequencyData, so that object's string form becomes part of the message.
 */
package com.moengage.inapp.internal;


import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData;

import kotlin.jvm.functions.Function0;


/**
 * One supplier shared by several log sites; for classIds other than 0 the receiver is the object
 * that logs, which invoke only null-checks.
 */
public final class LongValueLogMessage implements Function0 {
    public final int classId;
    public final Object receiver;
    public final long value;

    /**
     * Fixes classId to 0, so this receiver is the one case 0 casts back. Nothing null-checks it,
     * and a null receiver prints as "null".
     */
    public LongValueLogMessage(long value, DeviceLevelFrequencyData deviceLevelFrequencyData) {
        this.classId = 0;
        this.value = value;
        this.receiver = deviceLevelFrequencyData;
    }

    /**
     * A null receiver fails on getClass for every classId except 0.
     */
    public LongValueLogMessage(Object receiver, long value, int classId) {
        this.classId = classId;
        this.receiver = receiver;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The cast cannot fail for objects from the first constructor. The three-argument
                // constructor, given classId 0 and a receiver of another type, would throw
                // ClassCastException here.
                return "InApp_11.2.0_FrequencyCappingDataUtils storeDeviceLevelFrequencyDataOnPayloadFetch(): templateFetchTime:" + this.value + " lastUpdatedData: " + ((DeviceLevelFrequencyData) this.receiver);
            case 1:
                this.receiver.getClass();
                return "CAMPAIGNS_CORE_2.2.0_LocalRepositoryImpl saveUserIdentifierUpdateTime(): " + this.value;
            case 2:
                this.receiver.getClass();
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler scheduleRetry(): scheduling retry sync after " + this.value + " seconds";
            case 3:
                this.receiver.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteBatch() : Deleting Batch, batch-id: " + this.value;
            // Any classId outside 0 to 3 falls through to this template.
            default:
                this.receiver.getClass();
                return "PushBase_10.1.0_LocalRepositoryImpl isLatestNotification() : previousSentTime: " + this.value;
        }
    }
}
