package com.moengage.core.internal.notifier;

import androidx.work.WorkRequest$Builder;

import kotlin.jvm.functions.Function0;

public final class BaseNotifier$$ExternalSyntheticLambda0 implements Function0 {
    public final int classId;
    public final WorkRequest$Builder builder;

    public BaseNotifier$$ExternalSyntheticLambda0(WorkRequest$Builder workRequestBuilder, int id) {
        classId = id;
        builder = workRequestBuilder;
    }

    @Override
    public final Object invoke() {
        // classId selects the log-message suffix. Any id other than 0 to 4 falls through to the
        // notifyObservers() text.
        switch (this.classId) {
            case 0:
                // workSpec is cast to String, so a non-String value fails here with
                // ClassCastException.
                return ((String) builder.workSpec).concat(" addObserver(): ");
            case 1:
                // This differs from case 0 only by the space before the colon; cases 3 and 4
                // differ the same way.
                return ((String) builder.workSpec).concat(" addObserver() : ");
            case 2:
                return ((String) builder.workSpec).concat(" notifyObserverSafely() : ");
            case 3:
                return ((String) builder.workSpec).concat(" onModuleSetupCompleted(): ");
            case 4:
                return ((String) builder.workSpec).concat(" onModuleSetupCompleted() : ");
            default:
                return ((String) builder.workSpec).concat(" notifyObservers() : ");
        }
    }
}
