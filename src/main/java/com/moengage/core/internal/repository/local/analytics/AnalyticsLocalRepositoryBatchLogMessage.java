package com.moengage.core.internal.repository.local.analytics;

import com.moengage.core.internal.model.database.entity.BatchEntity;

import kotlin.jvm.functions.Function0;

import okhttp3.Dispatcher;

/**
 * Lazily formats a batch log line; id 0 gives the updateBatch text, any other id the writeBatch
 * text.
 */
public final class AnalyticsLocalRepositoryBatchLogMessage implements Function0 {
    public final BatchEntity batch;
    public final int classId;
    public final Dispatcher dispatcher;

    public AnalyticsLocalRepositoryBatchLogMessage(Dispatcher dispatcher, BatchEntity batchEntity, int i) {
        this.classId = i;
        this.dispatcher = dispatcher;
        this.batch = batchEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Dispatcher dispatcher = this.dispatcher;
        switch (i) {
            case 0:
                dispatcher.getClass();
                // Reads batch.id only when invoked, so a null batch fails at that point, not at
                // construction.
                return "Core_AnalyticsLocalRepositoryImpl updateBatch() : Updating batch, batch-id: " + this.batch.id;
            default:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl writeBatch() : Batch-id: " + this.batch.id;
        }
    }
}
