/*
 * Success handler for head deletion. It logs a face-removed analytics event with the removal
 * source read from application preferences. It then posts a Succeeded result that carries the
 * received flag and the captured head.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.shared.result.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DeleteHeadSucceededCallback implements Function1<Boolean, Unit> {

    private final DeleteHeadViewModel model;
    private final Head head;

    DeleteHeadSucceededCallback(DeleteHeadViewModel viewModel, Head head) {
        this.model = viewModel;
        this.head = head;
    }

    @Override
    public Unit invoke(Boolean showDialog) {
        // Unboxing here throws a NullPointerException if the callback receives a null Boolean.
        boolean showDialogValue = showDialog;
        AnalyticsHelper analyticsHelper = model.analyticsHelper;
        String removedSource = model.applicationPreferences.prefs.getString("PREF_REMOVED_SOURCE", "");
        analyticsHelper.logFaceRemoved(removedSource);
        model._deleteHeadResult.postValue(new Event<>(new DeleteHeadResult.Succeeded(showDialogValue, head)));
        return Unit.INSTANCE;
    }
}
