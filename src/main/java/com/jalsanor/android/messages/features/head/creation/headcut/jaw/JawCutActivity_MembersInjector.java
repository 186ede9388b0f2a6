/*
 * Assigns a HeadsRepository to a JawCutActivity's headsRepository field and overwrites whatever
 * value the field held before.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.jaw;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;

public abstract class JawCutActivity_MembersInjector {
    public static void injectHeadsRepository(JawCutActivity instance,
                                             HeadsRepository headsRepository) {
        instance.headsRepository = headsRepository;
    }
}
