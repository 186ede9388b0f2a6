/*
 * Compares each head's person id with each person's remote id and, on a match, stores that
 * person's local id on the head through the repository. The work runs lazily inside one
 * Observable, which emits a single true when done.
 */
package com.jalsanor.android.messages.managers.usecases;

import static java.util.Objects.requireNonNull;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;

import java.util.List;

public final class LinkHeadsToPeopleUseCase {

    static {
        JJLog.getNormalizedTag("LinkHeadsToPeopleUseCase");
    }

    public final PersonsRepository personsRepository;
    public final HeadsRepository headsRepository;

    public LinkHeadsToPeopleUseCase(
            final PersonsRepository personsRepository,
            final HeadsRepository headsRepository) {
        this.personsRepository = requireNonNull(personsRepository);
        this.headsRepository = requireNonNull(headsRepository);
    }

    /**
     * Links each head to the person whose remote id it names; emits true once every link is
     * stored.
     */
    public final Observable<Boolean> invoke(final List<Head> heads, final List<Person> people) {
        // Runs only on subscription and makes heads × people comparisons; for example, 3 heads and
        // 4 people give 12. Heads with a null person id are skipped. Empty lists emit true with no
        // updates. If two people share a remote id, the head is updated once for each, in list
        // order. A throwing update ends with onError, and true is not emitted.
        return Observable.fromCallable(() -> {
            for (Head head : heads) {
                for (Person person : people) {
                    if (head.getPersonId() != null && head.getPersonId().equals(person.getRemoteId())) {
                        headsRepository.updateHeadWithPerson(head.getId(), person.getId());
                    }
                }
            }
            return true;
        });
    }
}
