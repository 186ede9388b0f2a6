/*
 * Routes results back into `LaunchViewModel` through one `Function1` chosen by a numeric id,
 * instead of separate lambdas. Each id pairs an expected argument type with writes to the model's
 * deeplink, registration or user-sync LiveData. Ids 0 and 3 mark a deeplink as in progress; 1, 2,
 * 4 and the `else` branch finish it; 5 and 6 finish anonymous registration; 7 and 8 finish user
 * sync. `LaunchViewModel` passes ids 1, 4 and 9 from its deeplink hooks. All writes use
 * `postValue`, so an invocation from any thread only queues the update.
 */
package com.jalsanor.android.messages.features.onboarding.launch

import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.shared.result.Event

import io.reactivex.disposables.Disposable

import timber.log.Timber

/**
 * This dispatches on classId to one fixed handler. value is cast unchecked, so a mismatched argument
 * throws ClassCastException. Every branch returns Unit.
 */
class LaunchViewModelCallback(val model: LaunchViewModel, val classId: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when(this.classId) {
            // The `Disposable` only signals that a subscription started. It is not stored, so
            // disposing it stays with its owner.
            0 -> {
                val it = value as Disposable
                this.model._deeplinkProgress.postValue(Event(LaunchViewModel.DeeplinkProgress.ContentDeeplinkInProgress))
                return Unit
            }
            1 -> {
                val it = value as Searchable.Search
                // Progress is reset to `Idle` before the result is posted, so an observer of both
                // never sees a result while still in progress.
                this.model._deeplinkProgress.postValue(Event(LaunchViewModel.DeeplinkProgress.Idle))
                this.model._deeplinkResult.postValue(Event(LaunchViewModel.DeeplinkResult.LaunchSearchDeeplink))
                return Unit
            }
            2 -> {
                // Search deeplink failure: same outcome as the `else` branch, but with a
                // search-specific log message.
                val it = value as Throwable
                this.model._deeplinkProgress.postValue(Event(LaunchViewModel.DeeplinkProgress.Idle))
                this.model._deeplinkResult.postValue(Event(LaunchViewModel.DeeplinkResult.Error))
                if (Timber.treeCount > 0) {
                    Timber.tag(LaunchViewModel.TAG).e(it, "Error processing search deeplink: ")
                }
                return Unit
            }
            3 -> {
                val it = value as Disposable
                this.model._deeplinkProgress.postValue(Event(LaunchViewModel.DeeplinkProgress.ContentDeeplinkInProgress))
                return Unit
            }
            4 -> {
                val it = value as List<ContentItem>
                // Only the first item counts. An empty list gives null, which maps to `Error`, as
                // does any item that is neither a `Message` nor a `Card`.
                val item = it.firstOrNull()
                this.model._deeplinkProgress.postValue(Event(LaunchViewModel.DeeplinkProgress.Idle))
                this.model._deeplinkResult.postValue(
                        Event(when (item) {
                            is Message -> LaunchViewModel.DeeplinkResult.LaunchMessageDeeplink(
                                    item
                            )
                            is Card -> LaunchViewModel.DeeplinkResult.LaunchCardDeeplink(
                                    item
                            )
                            else -> LaunchViewModel.DeeplinkResult.Error
                        }))
                return Unit
            }
            5 -> {
                val it = value as User
                // Matches the success path in `processAnonymousRegister`; the `User` value is not
                // read.
                this.model.applicationPreferences.headLocationType = HeadLocationType.FirstTimeUserExperience
                this.model.anonymousRegisterProcessed.postValue(true)
                return Unit
            }
            6 -> {
                val it = value as Throwable
                if (Timber.treeCount > 0) {
                    Timber.tag(LaunchViewModel.TAG).e(it, "Registration error")
                }
                this.model.analyticsHelper.sendEvent("Authentication", "Reg - Failure", null)
                // Registration failure still opens the gate, so launch continues after the failure
                // is logged and reported.
                this.model.anonymousRegisterProcessed.postValue(true)
                return Unit
            }
            7 -> {
                val it = value as User
                // Mirrors the init sync observer: success posts `Success`, and id 8 posts
                // `Failed`. Both release the flow's sync gate.
                this.model._userSyncSuccessfully.postValue(LaunchViewModel.UserSyncProgress.Success)
                return Unit
            }
            8 -> {
                val it = value as Throwable
                this.model._userSyncSuccessfully.postValue(LaunchViewModel.UserSyncProgress.Failed)
                return Unit
            }
            else -> {
                // Catches every unlisted id, including 9. A non-`Throwable` argument makes the
                // cast throw `ClassCastException`.
                val it = value as Throwable
                this.model._deeplinkProgress.postValue(Event(LaunchViewModel.DeeplinkProgress.Idle))
                this.model._deeplinkResult.postValue(Event(LaunchViewModel.DeeplinkResult.Error))
                if (Timber.treeCount > 0) {
                    Timber.tag(LaunchViewModel.TAG).e(it, "Error processing content deeplink: ")
                }
                return Unit
            }
        }
    }
}
