package com.jalsanor.android.messages.features.person.info;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;

@SuppressWarnings({"OptionalUsedAsFieldOrParameterType"})
public final class PersonHeadViewModel extends ViewModel {

    @NonNull public final HeadsRepository headsRepository;

    // Has no initial value, so nothing is emitted until the first id is set.
    @NonNull public final MutableLiveData<com.google.common.base.Optional<String>> headIdObservable;
    @NonNull public final MediatorLiveData headObservable;


    public PersonHeadViewModel(@NonNull HeadsRepository headsRepository) {
        this.headsRepository = headsRepository;

        headIdObservable = new MutableLiveData<>();
        // Recomputes the head for every posted id; an absent Optional reaches
        // getHeadByKeyImmediately as null.
        headObservable = ViewModelKt.map(headIdObservable, it -> this.headsRepository.getHeadByKeyImmediately(it.orNull()));
    }
}
