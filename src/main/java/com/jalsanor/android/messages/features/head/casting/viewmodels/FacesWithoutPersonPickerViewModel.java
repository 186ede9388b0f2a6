/*
 * Declares a final picker view model that adds no fields or methods; everything it does comes from
 * HeadsViewModel.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.HeadToViewItemMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase;

public final class FacesWithoutPersonPickerViewModel extends HeadsViewModel {
    public FacesWithoutPersonPickerViewModel(HeadsRepository headsRepository,
                                             PersonsRepository personsRepository,
                                             RelationsStore relationsStore,
                                             HeadToViewItemMapper headsUiMapper,
                                             FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase) {
        // The five dependencies go to the parent in the order received, so any change to the
        // parent constructor's parameter order must be mirrored here.
        super(headsRepository, personsRepository, relationsStore, headsUiMapper, fetchPeopleAndHeadsUseCase);
    }
}
