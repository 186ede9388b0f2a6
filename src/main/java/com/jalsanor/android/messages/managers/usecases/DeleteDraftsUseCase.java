package com.jalsanor.android.messages.managers.usecases;

import static java.util.Objects.requireNonNull;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

public final class DeleteDraftsUseCase {

    public final PersonsRepository personsRepository;
    public final HeadsRepository headsRepository;

    public DeleteDraftsUseCase(
            final PersonsRepository personsRepository, final HeadsRepository headsRepository) {
        // Null arguments fail here at construction rather than at the first use of a repository.
        this.personsRepository = requireNonNull(personsRepository);
        this.headsRepository = requireNonNull(headsRepository);
    }

}
