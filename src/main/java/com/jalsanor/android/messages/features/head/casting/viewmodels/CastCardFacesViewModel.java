/*
 * HeadsViewModel subclass with no behaviour of its own: it passes the heads and persons
 * repositories, the relations store, the head-to-view-item mapper and the people-and-heads use
 * case unchanged to its superclass.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.HeadToViewItemMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase;

public final class CastCardFacesViewModel extends HeadsViewModel {

    public CastCardFacesViewModel(HeadsRepository headsRepository,
                                  PersonsRepository personsRepository,
                                  RelationsStore relationsStore,
                                  HeadToViewItemMapper headToViewItemMapper,
                                  FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase) {
        // The argument order must match the HeadsViewModel constructor, because all five
        // dependencies are forwarded as received.
        super(
                headsRepository,
                personsRepository,
                relationsStore,
                headToViewItemMapper,
                fetchPeopleAndHeadsUseCase
        );
    }
}
