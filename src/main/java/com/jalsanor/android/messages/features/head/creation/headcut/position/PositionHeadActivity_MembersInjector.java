/*
 * Assigns a PersonsRepository to a PositionHeadActivity's personsRepository field, replacing any
 * value it already held.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import com.jalsanor.android.messages.data.repositories.PersonsRepository;

public abstract class PositionHeadActivity_MembersInjector {
    public static void injectPersonsRepository(PositionHeadActivity instance,
                                               PersonsRepository personsRepository) {
        instance.personsRepository = personsRepository;
    }
}
