/*
 * Holds three static setters that assign a MoEngageHelper, a UserRepository and an AppCoordinator
 * to the matching fields of a TakePhotoActivity.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera;

import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.app.navigation.coordinators.AppCoordinator;

/**
 * Each setter writes only its own field and overwrites any earlier value, so the setters can be
 * called in any order.
 */
public abstract class TakePhotoActivity_MembersInjector {
    public static void injectMoEngageHelper(TakePhotoActivity instance,
                                            MoEngageHelper moEngageHelper) {
        instance.moEngageHelper = moEngageHelper;
    }
    public static void injectUserRepository(TakePhotoActivity instance,
                                            UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
    public static void injectCoordinator(TakePhotoActivity instance,
                                         AppCoordinator coordinator) {
        instance.coordinator = coordinator;
    }
}
