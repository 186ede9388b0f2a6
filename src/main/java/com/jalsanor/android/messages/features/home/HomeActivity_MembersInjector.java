/*
 * Field-injection helpers for HomeActivity: each static method writes one dependency (director
 * manager, user repository or heads repository) into the matching field of the given activity. The
 * methods do not depend on each other and can be called in any order.
 */
package com.jalsanor.android.messages.features.home;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class HomeActivity_MembersInjector {
    public static void injectRlDirectorManager(HomeActivity instance,
            RLDirectorManager rlDirectorManager) {
        instance.rlDirectorManager = rlDirectorManager;
    }

    public static void injectUserRepository(HomeActivity instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectHeadsRepository(HomeActivity instance,
            HeadsRepository headsRepository) {
        instance.headsRepository = headsRepository;
    }
}
