/*
 * Function that deletes the head captured at construction through the view model's head manager
 * and returns whatever deleteHead returns.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import com.jalsanor.android.messages.data.domain.Head;

import kotlin.jvm.functions.Function1;

final class DeleteHeadAction implements Function1<Head, Object> {

    private final DeleteHeadViewModel model;
    private final Head head;

    DeleteHeadAction(DeleteHeadViewModel viewModel, Head head) {
        this.model = viewModel;
        this.head = head;
    }

    // Deletes the captured head; the emitted head itself is not used
    @Override
    public Object invoke(Head emittedHead) {
        return model.headManager.deleteHead(head);
    }
}
