/*
 * Returns one of four dependencies chosen by classId, with module reused as the upstream source
 * whose type depends on the branch. The choices are the Crashlytics instance, a new lambda object,
 * an EcardsViewModel fed by a FetchEcardsUseCase, or a SuggestionsViewMapper fed by a set.
 */
package com.jalsanor.android.messages.config

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.features.content.ecards.viewmodels.EcardsViewModel
import com.jalsanor.android.messages.features.head.casting.mappers.SuggestionsViewMapper
import com.jalsanor.android.messages.managers.PersonManager_Factory
import com.jalsanor.android.messages.managers.usecases.FetchEcardsUseCase
import dagger.internal.Provider
import dagger.internal.SetFactory

class FirebaseModule_ProvideFirebaseCrashlyticsFactory(
    @JvmField val module: Any,
    // selects which dependency this factory provides
    @JvmField val classId: Int
) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (classId) {
        0 -> {
            val instance: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
            instance
        }
        1 -> `GlideModule$$ExternalSyntheticLambda0`()
        2 -> {
            // Here module must be a PersonManager_Factory whose get() returns a
            // FetchEcardsUseCase, or the casts throw.
            val fetchEcardsUseCase = (module as PersonManager_Factory).get() as FetchEcardsUseCase
            EcardsViewModel(fetchEcardsUseCase)
        }
        else -> {
            // Every classId other than 0, 1 or 2 lands here, so module must then be a SetFactory.
            val set = (module as SetFactory<Nothing>).get()
            SuggestionsViewMapper(set)
        }
    }
}
