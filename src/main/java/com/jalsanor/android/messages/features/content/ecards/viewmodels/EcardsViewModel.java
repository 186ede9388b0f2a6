package com.jalsanor.android.messages.features.content.ecards.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.common.base.Joiner;
import com.jalsanor.android.messages.data.db.daos.JawDao_Impl$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.deeplinking.DeeplinkHandler2$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.managers.HeadManager$$ExternalSyntheticLambda10;
import com.jalsanor.android.messages.managers.usecases.FetchHeadsUseCase$$ExternalSyntheticLambda2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableScanSeed;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads ecard categories into LiveData and tracks whether a load is running.
 */
public final class EcardsViewModel extends ViewModel {
    /**
     * Held as a Joiner. fetchEcardsCategories reads its separator field as the
     * SearchApiRepository, so the injected object must carry a repository there.
     */
    public final Joiner fetchEcardsUseCase;

    public final MutableLiveData ecardsCategoryLiveData;

    public final MutableLiveData ecardsCategoriesLiveData;

    public final MutableLiveData isLoadingLiveData;

    public EcardsViewModel(Joiner fetchEcardsUseCase) {
        super();
        Intrinsics.checkNotNullParameter(fetchEcardsUseCase, "fetchEcardsUseCase");
        this.fetchEcardsUseCase = fetchEcardsUseCase;
        this.ecardsCategoriesLiveData = new MutableLiveData();
        this.ecardsCategoryLiveData = new MutableLiveData();
        this.isLoadingLiveData = new MutableLiveData();
    }

    /**
     * Each call starts a new subscription that nothing cancels. Earlier calls keep running, and
     * whichever finishes last sets the LiveData.
     */
    public final void fetchEcardsCategories() {
        SearchApiRepository repository = (SearchApiRepository) this.fetchEcardsUseCase.separator;
        // Requests categories of the "category" type from the API.
        Observable categories = repository.apiService.categories("category");
        SearchApiRepository$$ExternalSyntheticLambda0 firstStep = new SearchApiRepository$$ExternalSyntheticLambda0(repository, 0);
        // Integer.MAX_VALUE places no limit on how many inner observables run at once.
        Observable firstResult = categories.flatMap(new DeeplinkHandler2$$ExternalSyntheticLambda2(firstStep, 12), Integer.MAX_VALUE);
        SearchApiRepository$$ExternalSyntheticLambda0 secondStep = new SearchApiRepository$$ExternalSyntheticLambda0(repository, 1);
        DeeplinkHandler2$$ExternalSyntheticLambda2 secondMapper = new DeeplinkHandler2$$ExternalSyntheticLambda2(secondStep, 13);
        Observable secondResult = new ObservableMap(firstResult, secondMapper, 0);
        JawDao_Impl$$ExternalSyntheticLambda2 thirdStep = new JawDao_Impl$$ExternalSyntheticLambda2(26);
        Observable thirdResult = secondResult.flatMap(new DeeplinkHandler2$$ExternalSyntheticLambda2(thirdStep, 14), Integer.MAX_VALUE);
        SearchApiRepository$$ExternalSyntheticLambda0 fourthStep = new SearchApiRepository$$ExternalSyntheticLambda0(repository, 2);
        DeeplinkHandler2$$ExternalSyntheticLambda2 fourthMapper = new DeeplinkHandler2$$ExternalSyntheticLambda2(fourthStep, 15);
        ObservableMap fourthResult = new ObservableMap(thirdResult, fourthMapper, 0);
        JawDao_Impl$$ExternalSyntheticLambda2 fifthStep = new JawDao_Impl$$ExternalSyntheticLambda2(27);
        DeeplinkHandler2$$ExternalSyntheticLambda2 fifthMapper = new DeeplinkHandler2$$ExternalSyntheticLambda2(fifthStep, 16);
        // The network calls and the mapping steps run on the IO scheduler.
        Observable results = new ObservableMap(fourthResult, fifthMapper, 4).subscribeOn(Schedulers.IO);
        HeadManager$$ExternalSyntheticLambda10 errorHandler = new HeadManager$$ExternalSyntheticLambda10(20);
        // The side effect runs first, then the error still continues downstream.
        ObservableDoOnEach withErrorHandler = results.doOnError(new FetchHeadsUseCase$$ExternalSyntheticLambda2(errorHandler, 5));
        // Marks loading as started once subscribed
        EcardsViewModelLambda onSubscribe = new EcardsViewModelLambda(this, 0);
        CastingCardView$$ExternalSyntheticLambda0 onSubscribeConsumer = new CastingCardView$$ExternalSyntheticLambda0(onSubscribe, 6);
        // Results switch to the main thread, because LiveData.setValue must be called there.
        Observable onMainThread = new ObservableScanSeed(withErrorHandler, onSubscribeConsumer, Functions.EMPTY_ACTION)
                .observeOn(AndroidSchedulers.mainThread());
        // Publishes the result and marks loading as finished
        EcardsViewModelLambda onNext = new EcardsViewModelLambda(this, 1);
        CastingCardView$$ExternalSyntheticLambda0 onNextConsumer = new CastingCardView$$ExternalSyntheticLambda0(onNext, 7);
        // No error handler is given here. An error reaches the RxJava global error handler, and
        // onNext never runs for it.
        onMainThread.subscribe(new LambdaObserver(onNextConsumer, Functions.ON_ERROR_MISSING));
    }
}
