/*
 * Lazily builds a log line with a batch id: classId 0 gives the updateBatch() text, and any other
 * value gives the writeBatch() text.
 */
package com.moengage.core.internal.repository.local.analytics;

import com.moengage.core.internal.model.data.BatchData;

import kotlin.jvm.functions.Function0;


public final class AnalyticsLocalRepositoryBatchLogMessage implements Function0 {
    public final BatchData batch;
    public final int classId;
    public final Object repository;

    public AnalyticsLocalRepositoryBatchLogMessage(Object repository, BatchData batchEntity, int classId) {
        this.classId = classId;
        this.repository = repository;
        this.batch = batchEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object repository = this.repository;
        switch (this.classId) {
            case 0:
                // getClass() only forces a NullPointerException if repository is null.
                // batch.getId() is read at invoke time, so a null batch also throws then and not
                // at construction.
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl updateBatch() : Updating batch, batch-id: " + this.batch.getId();
            default:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl writeBatch() : Batch-id: " + this.batch.getId();
        }
    }
}
