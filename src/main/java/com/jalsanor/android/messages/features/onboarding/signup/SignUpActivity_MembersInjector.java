/*
 * Sets the sign-up activity's two injected fields directly, one static method each; the calls are
 * independent, and a null argument is stored without any check.
 */
package com.jalsanor.android.messages.features.onboarding.signup;

import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.app.navigation.coordinators.CastCoordinator;

public abstract class SignUpActivity_MembersInjector {
    public static void injectMoEngageHelper(SignUpActivity instance, MoEngageHelper moEngageHelper) {
        instance.moEngageHelper = moEngageHelper;
    }

    public static void injectCoordinator(SignUpActivity instance, CastCoordinator coordinator) {
        instance.coordinator = coordinator;
    }

}
