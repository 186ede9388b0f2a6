/*
 * Error handler for head deletion. It logs the throwable under the view model's tag when at least
 * one Timber tree is planted. It then either launches UpdateRequiredActivity for an
 * UpdateRequiredException or posts a Failed result carrying the error to the view model's delete
 * result LiveData.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import android.app.Application;

import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity;
import com.jalsanor.android.messages.shared.result.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

final class DeleteHeadCallback implements Function1<Throwable, Unit> {

    private final DeleteHeadViewModel model;

    DeleteHeadCallback(DeleteHeadViewModel viewModel) {
        this.model = viewModel;
    }

    @Override
    public Unit invoke(Throwable error) {
        // The tree count check avoids setting a tag when no tree is planted to receive it.
        if (Timber.treeCount() > 0) {
            Timber.Forest.tag(DeleteHeadViewModel.TAG);
            Timber.Forest.e(error, "error deleting a face: ");
        }
        // An update-required error posts no Failed result, so observers of the delete result get
        // nothing for that case.
        if (error instanceof UpdateRequiredException) {
            Application application = model.getApplication();
            UpdateRequiredActivity.launchNoHistory(application);
        } else {
            model._deleteHeadResult.postValue(new Event<>(new DeleteHeadResult.Failed(error)));
        }
        return Unit.INSTANCE;
    }
}
