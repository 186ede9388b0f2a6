/*
 * Turns a head id into the matching Head: a caller sets an id on headIdObservable, and
 * headObservable yields the repository's lookup for it.
 */
package com.jalsanor.android.messages.features.person.info;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;

import kotlin.jvm.functions.Function1;

public final class PersonHeadViewModel extends ViewModel {

    @NonNull public final HeadsRepository headsRepository;

    /**
     * Starts with no value, so headObservable emits nothing until an id is set;
     * Transformations.map only runs the lookup while headObservable has an active observer.
     */
    @NonNull public final MutableLiveData<Long> headIdObservable;
    @NonNull public final LiveData<Head> headObservable;


    public PersonHeadViewModel(@NonNull HeadsRepository headsRepository) {
        this.headsRepository = headsRepository;

        headIdObservable = new MutableLiveData<>();
        // Recomputes the head for every posted id; an unknown id gives null.
        headObservable = Transformations.map(headIdObservable, (Function1<Long, Head>) id -> this.headsRepository.find(id));
    }
}
