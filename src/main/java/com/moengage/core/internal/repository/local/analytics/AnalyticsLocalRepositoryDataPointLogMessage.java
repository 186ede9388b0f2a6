package com.moengage.core.internal.repository.local.analytics;

import com.moengage.platform.internal.utils.JsonLogUtilsKt;

import kotlinx.serialization.json.JsonObject;

import kotlin.jvm.functions.Function0;


public final class AnalyticsLocalRepositoryDataPointLogMessage implements Function0 {
    public final JsonObject dataPoint;
    public final int classId;
    public final Object repository;

    public AnalyticsLocalRepositoryDataPointLogMessage(Object repository, JsonObject dataPointEntity, int classId) {
        this.classId = classId;
        this.repository = repository;
        this.dataPoint = dataPointEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object repository = this.repository;
        switch (this.classId) {
            case 0:
                repository.getClass();
                // Dereferences dataPoint, so a null dataPoint throws here; its JSON goes through
                // formatJsonStringForLogging before logging.
                return "Core_AnalyticsLocalRepositoryImpl addEvent() Event \n: " + JsonLogUtilsKt.formatJsonStringForLogging(this.dataPoint.toString());
            default:
                repository.getClass();
                // String concatenation uses the data point's toString, and a null dataPoint prints as
                // "null" instead of throwing.
                return "Core_AnalyticsLocalRepositoryImpl deleteDataPoint() : Deleting data point: " + this.dataPoint;
        }
    }
}
