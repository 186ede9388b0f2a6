package com.moengage.core.internal.repository.local.analytics;

import com.moengage.core.internal.model.database.entity.DataPointEntity;
import com.moengage.platform.internal.utils.LoggingUtilsKt;

import kotlin.jvm.functions.Function0;

import okhttp3.Dispatcher;

public final class AnalyticsLocalRepositoryDataPointLogMessage implements Function0 {
    public final DataPointEntity dataPoint;
    public final int classId;
    public final Dispatcher dispatcher;

    public AnalyticsLocalRepositoryDataPointLogMessage(Dispatcher dispatcher, DataPointEntity dataPointEntity, int i) {
        this.classId = i;
        this.dispatcher = dispatcher;
        this.dataPoint = dataPointEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Dispatcher dispatcher = this.dispatcher;
        switch (i) {
            case 0:
                dispatcher.getClass();
                // Dereferences dataPoint.details, so a null dataPoint throws here; the details go
                // through formatJsonStringForLogging before logging.
                return "Core_AnalyticsLocalRepositoryImpl addEvent() Event \n: " + LoggingUtilsKt.formatJsonStringForLogging(this.dataPoint.details);
            default:
                dispatcher.getClass();
                // String concatenation uses the entity's toString, and a null dataPoint prints as
                // "null" instead of throwing.
                return "Core_AnalyticsLocalRepositoryImpl deleteDataPoint() : Deleting data point: " + this.dataPoint;
        }
    }
}
