/*
 * Packs three EcardsViewModel callbacks into one Function1. An id of 0 sets the loading flag to
 * true. An id of 1 publishes a categories result and then sets the loading flag to false. Any
 * other id publishes a single category.
 */
package com.jalsanor.android.messages.features.content.ecards.viewmodels;

import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.features.content.ecards.usecases.EcardsResult;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Callbacks of {@link EcardsViewModel}, selected by {@code classId}. */
public final class EcardsViewModelCallbacks implements Function1 {
    public final int classId;
    public final EcardsViewModel viewModel;

    public EcardsViewModelCallbacks(EcardsViewModel model, int classId) {
        this.classId = classId;
        this.viewModel = model;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        EcardsViewModel viewModel = this.viewModel;
        // The expected argument depends on classId: a Disposable for 0 (not used), an EcardsResult
        // for 1, and a Category otherwise. A mismatched argument throws ClassCastException.
        switch (i) {
            case 0:
                {
                    Disposable disposable = (Disposable) obj;
                    // Every branch calls LiveData.setValue, so invoke has to run on the main
                    // thread.
                    viewModel.isLoadingLiveData.setValue(Boolean.TRUE);
                    return unit;
                }
            case 1:
                {
                    EcardsResult ecardsResult = (EcardsResult) obj;
                    viewModel.ecardsCategoriesLiveData.setValue(ecardsResult);
                    viewModel.isLoadingLiveData.setValue(Boolean.FALSE);
                    return unit;
                }
            default:
                {
                    Category category = (Category) obj;
                    viewModel.ecardsCategoryLiveData.setValue(category);
                    return unit;
                }
        }
    }
}
