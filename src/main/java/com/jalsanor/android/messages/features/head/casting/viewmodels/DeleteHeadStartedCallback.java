/*
 * Callback that posts the shared InProgress result to the view model's delete result LiveData; it
 * ignores the head it is given.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.shared.result.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DeleteHeadStartedCallback implements Function1<Head, Unit> {

    private final DeleteHeadViewModel model;

    DeleteHeadStartedCallback(DeleteHeadViewModel viewModel) {
        this.model = viewModel;
    }

    @Override
    public Unit invoke(Head head) {
        model._deleteHeadResult.postValue(new Event<>(DeleteHeadResult.InProgress.INSTANCE));
        return Unit.INSTANCE;
    }
}
