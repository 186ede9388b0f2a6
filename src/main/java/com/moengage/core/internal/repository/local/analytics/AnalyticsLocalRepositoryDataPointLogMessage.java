package com.moengage.core.internal.repository.local.analytics;

import com.moengage.core.internal.model.database.entity.DataPointEntity;
import com.moengage.platform.internal.utils.LoggingUtilsKt;

import kotlin.jvm.functions.Function0;


public final class AnalyticsLocalRepositoryDataPointLogMessage implements Function0 {
    public final DataPointEntity dataPoint;
    public final int classId;
    public final Object repository;

    public AnalyticsLocalRepositoryDataPointLogMessage(Object repository, DataPointEntity dataPointEntity, int i) {
        this.classId = i;
        this.repository = repository;
        this.dataPoint = dataPointEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Object repository = this.repository;
        switch (i) {
            case 0:
                repository.getClass();
                // Dereferences dataPoint.details, so a null dataPoint throws here; the details go
                // through formatJsonStringForLogging before logging.
                return "Core_AnalyticsLocalRepositoryImpl addEvent() Event \n: " + LoggingUtilsKt.formatJsonStringForLogging(this.dataPoint.details);
            default:
                repository.getClass();
                // String concatenation uses the entity's toString, and a null dataPoint prints as
                // "null" instead of throwing.
                return "Core_AnalyticsLocalRepositoryImpl deleteDataPoint() : Deleting data point: " + this.dataPoint;
        }
    }
}
