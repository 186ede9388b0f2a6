package com.jalsanor.android.messages.features.content.ecards.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.features.content.ecards.usecases.EcardsResult;
import com.jalsanor.android.messages.features.content.ecards.usecases.FetchEcardsUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Loads ecard categories into LiveData and tracks whether a load is running.
 */
public final class EcardsViewModel extends ViewModel {
    public final FetchEcardsUseCase fetchEcardsUseCase;

    public final MutableLiveData<Category> ecardsCategoryLiveData;

    public final MutableLiveData<EcardsResult> ecardsCategoriesLiveData;

    public final MutableLiveData<Boolean> isLoadingLiveData;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public EcardsViewModel(FetchEcardsUseCase fetchEcardsUseCase) {
        super();
        Intrinsics.checkNotNullParameter(fetchEcardsUseCase, "fetchEcardsUseCase");
        this.fetchEcardsUseCase = fetchEcardsUseCase;
        this.ecardsCategoriesLiveData = new MutableLiveData<>();
        this.ecardsCategoryLiveData = new MutableLiveData<>();
        this.isLoadingLiveData = new MutableLiveData<>();
    }

    /**
     * Each call starts a new subscription that runs until the ViewModel is cleared. Earlier calls
     * keep running, and whichever finishes last sets the LiveData.
     */
    public final void fetchEcardsCategories() {
        // Results switch to the main thread, because LiveData.setValue must be called there.
        // A failed load is published as a result that carries the throwable, so the screen can
        // show it.
        disposables.add(fetchEcardsUseCase.fetchCategories()
                .onErrorReturn(throwable -> new EcardsResult(CollectionsKt.emptyList(), CollectionsKt.emptyList(), throwable))
                .observeOn(AndroidSchedulers.mainThread())
                // Marks loading as started once subscribed
                .doOnSubscribe(disposable -> isLoadingLiveData.setValue(Boolean.TRUE))
                .subscribe(ecardsResult -> {
                    // The result is published before loading is cleared, so observers that react
                    // to the flag turning false already find the data.
                    ecardsCategoriesLiveData.setValue(ecardsResult);
                    isLoadingLiveData.setValue(Boolean.FALSE);
                }));
    }

    /**
     * Loads page {@code offset} of one category and publishes the category holding that page's
     * items.
     */
    public final void fetchMoreCategoriesWithItems(Category category, int offset) {
        disposables.add(fetchEcardsUseCase.fetchCategory(category, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ecardsCategoryLiveData::setValue,
                        throwable -> Timber.e(throwable, "Loading more of %s failed", category.getShortName())));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
