/*
 * Fetches the default head from the repository and publishes it on defaultHeadLiveData, which the
 * UI observes; each getActiveHead call starts a new lookup. A failed lookup is only logged, so the
 * LiveData keeps its previous value.
 */
package com.jalsanor.android.messages.features.home.viewModel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.utilities.Optional;

import io.reactivex.Single;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import timber.log.Timber;

public final class DefaultHeadViewModel extends ViewModel {
    public final MutableLiveData<Head> defaultHeadLiveData;
    public final HeadsRepository headsRepository;

    public DefaultHeadViewModel(@NonNull HeadsRepository headsRepository) {
        // getClass() throws NullPointerException for a null repository, so a missing dependency
        // fails at construction rather than on the first lookup.
        headsRepository.getClass();
        this.headsRepository = headsRepository;
        this.defaultHeadLiveData = new MutableLiveData<>();
    }

    public final void getActiveHead() {
        Single<Optional> defaultHead = this.headsRepository.findDefaultHead();
        // postValue lets the result be delivered from any thread, not only the main one.
        ConsumerSingleObserver<Optional> consumerSingleObserver = new ConsumerSingleObserver<>(
                optional -> defaultHeadLiveData.postValue((Head) optional.value),
                throwable -> Timber.e(throwable, "Default head lookup failed"));
        defaultHead.subscribe(consumerSingleObserver);
        DisposableHelper.dispose(consumerSingleObserver);
    }
}
