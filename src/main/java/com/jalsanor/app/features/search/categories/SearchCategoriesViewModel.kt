package com.jalsanor.app.features.search.categories

import androidx.lifecycle.MutableLiveData
import com.jalsanor.android.messages.features.useractivity.UserActivityInteractor
import com.jalsanor.android.messages.features.useractivity.UserActivityViewModelFactory
import com.jalsanor.android.messages.features.useractivity.UserActivityViewState
import com.jalsanor.app.ui.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.subjects.PublishSubject

/**
 * View model for the search categories list. Combines the default search terms with the
 * recent searches, recent views and shares of the user and publishes the result on the main thread.
 */
class SearchCategoriesViewModel(
    interactor: UserActivityInteractor,
    val userActivityViewModelFactory: UserActivityViewModelFactory,
    builder: SearchCategoriesItemBuilder
) : BaseViewModel() {

    val userActivityLiveData = MutableLiveData<ContextualUserActivityData>()
    /**
     * Handed to the fragment's adapter, so clicks from all emitted lists arrive on this one
     * subject.
     */
    val itemClickSubject = PublishSubject.create<Any>()

    init {
        val store = interactor.userActivityStore
        // combineLatest emits only after every source has emitted, so nothing is posted until each
        // store subject has emitted once. Default terms are read once here and never refreshed.
        // Results move to the main thread because LiveData.setValue requires it.
        @Suppress("UNCHECKED_CAST")
        Observable.combineLatest(
            Observable.just(store.getDefaultSearchTerms() as List<*>),
            store.recentSearchesSubject.share() as Observable<List<*>>,
            store.recentViewsSubject.share() as Observable<List<*>>,
            store.sharesSubject.share() as Observable<List<*>>,
            Function4<List<*>, List<*>, List<*>, List<*>, UserActivityViewState>(builder::build)
        ).map(this::onAllData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(userActivityLiveData::setValue) { }
            .also { compositeDisposable.add(it) }
    }

    private fun onAllData(viewState: UserActivityViewState): ContextualUserActivityData =
        ContextualUserActivityData(userActivityViewModelFactory, viewState)
}
