package com.jalsanor.android.messages.managers.usecases;

import static java.util.Objects.requireNonNull;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.utilities.JJLog;

public final class LinkHeadsToPeopleUseCase {

    static {
        // Runs once, when the class is first initialised. The returned tag is not stored.
        JJLog.getNormalizedTag("LinkHeadsToPeopleUseCase");
    }

    public final PersonsRepository personsRepository;
    public final HeadsRepository headsRepository;

    public LinkHeadsToPeopleUseCase(
            final PersonsRepository personsRepository,
            final HeadsRepository headsRepository) {
        // Null repositories fail here at construction rather than at the first use of a
        // repository.
        this.personsRepository = requireNonNull(personsRepository);
        this.headsRepository = requireNonNull(headsRepository);
    }
}
