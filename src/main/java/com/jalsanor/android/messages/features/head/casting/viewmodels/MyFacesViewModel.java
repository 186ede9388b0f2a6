/*
 * Declares a final view model that only inherits from HeadsViewModel, adding no state or behaviour
 * of its own.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.HeadToViewItemMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase;

public final class MyFacesViewModel extends HeadsViewModel {
    public MyFacesViewModel(HeadsRepository headsRepository,
                            PersonsRepository personsRepository,
                            RelationsStore relationsStore,
                            HeadToViewItemMapper headsUiMapper,
                            FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase) {
        // Passes every dependency through unchanged and in order; this is the only thing the
        // subclass does.
        super(headsRepository, personsRepository, relationsStore, headsUiMapper, fetchPeopleAndHeadsUseCase);
    }
}
