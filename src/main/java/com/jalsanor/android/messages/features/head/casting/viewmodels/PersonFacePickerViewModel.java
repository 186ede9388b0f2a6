/*
 * Declares a final face-picker view model that reuses HeadsViewModel as is, contributing nothing
 * beyond its constructor.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.HeadToViewItemMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase;

public final class PersonFacePickerViewModel extends HeadsViewModel {
    public PersonFacePickerViewModel(HeadsRepository headsRepository,
                                     PersonsRepository personsRepository,
                                     RelationsStore relationsStore,
                                     HeadToViewItemMapper headsUiMapper,
                                     FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase) {
        // Forwards all five constructor arguments to the parent in the same order, so parent
        // signature changes must be copied here.
        super(headsRepository, personsRepository, relationsStore, headsUiMapper, fetchPeopleAndHeadsUseCase);
    }
}
