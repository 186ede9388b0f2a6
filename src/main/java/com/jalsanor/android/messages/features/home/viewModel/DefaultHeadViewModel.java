package com.jalsanor.android.messages.features.home.viewModel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.account.AccountViewModel$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient$$ExternalSyntheticLambda7;
import com.jalsanor.android.messages.managers.HeadManager$$ExternalSyntheticLambda2;

import io.reactivex.Single;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;

/**
 * Holds the heads repository and a LiveData for the default head; getActiveHead runs one lookup
 * against the repository.
 */
public final class DefaultHeadViewModel extends ViewModel {
    public final MutableLiveData defaultHeadLiveData;
    public final HeadsRepository headsRepository;

    public DefaultHeadViewModel(@NonNull HeadsRepository headsRepository) {
        // getClass() throws NullPointerException here if the repository is null.
        headsRepository.getClass();
        this.headsRepository = headsRepository;
        this.defaultHeadLiveData = new MutableLiveData();
    }

    /**
     * Runs one default-head lookup with separate success and error consumers, so a failed lookup
     * goes to the error consumer instead of RxJava's global error handler.
     */
    public final void getActiveHead() {
        Single defaultHead = this.headsRepository.findDefaultHead();
        HeadManager$$ExternalSyntheticLambda2 successCallback = new HeadManager$$ExternalSyntheticLambda2(this, 11);
        JalsaNorBillingClient$$ExternalSyntheticLambda7 successConsumer = new JalsaNorBillingClient$$ExternalSyntheticLambda7(successCallback, 6);
        AccountViewModel$$ExternalSyntheticLambda2 errorCallback = new AccountViewModel$$ExternalSyntheticLambda2(24);
        ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(successConsumer, new JalsaNorBillingClient$$ExternalSyntheticLambda7(errorCallback, 7));
        defaultHead.subscribe(consumerSingleObserver);
        DisposableHelper.dispose(consumerSingleObserver);
    }
}
