/*
 * Deletes every locally stored person and head whose draft flag is set, as one Completable. People
 * are removed before heads, each through its own repository's DAO, using the entity id.
 */
package com.jalsanor.android.messages.managers.usecases;

import static java.util.Objects.requireNonNull;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

import io.reactivex.Completable;

public final class DeleteDraftsUseCase {

    public final PersonsRepository personsRepository;
    public final HeadsRepository headsRepository;

    public DeleteDraftsUseCase(
            final PersonsRepository personsRepository, final HeadsRepository headsRepository) {
        this.personsRepository = requireNonNull(personsRepository);
        this.headsRepository = requireNonNull(headsRepository);
    }

    /**
     * Removes every person and head still marked as a draft; runs on the subscriber's thread.
     */
    public Completable deleteAllDrafts() {
        // Nothing runs until subscription. If findAll or a delete throws, the Completable ends
        // with onError and the remaining items are not visited; rows deleted before that point
        // stay deleted.
        return Completable.fromAction(() -> {
            for (Person person : personsRepository.findAll()) {
                if (person.isDraft()) {
                    personsRepository.getPersonDao().delete(person.getId());
                }
            }
            for (Head head : headsRepository.findAll()) {
                if (head.isDraft()) {
                    headsRepository.getHeadDao().deleteById(head.getId());
                }
            }
        });
    }
}
