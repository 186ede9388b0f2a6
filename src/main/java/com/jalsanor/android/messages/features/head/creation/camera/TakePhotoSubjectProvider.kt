/*
 * A BehaviorSubject replays its latest consumable TakePhotoEvent to each new subscriber.
 */
package com.jalsanor.android.messages.features.head.creation.camera

import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import io.reactivex.subjects.BehaviorSubject

interface TakePhotoSubjectProvider {
    fun getTakePhotoSubject(): BehaviorSubject<ConsumableEvent<TakePhotoEvent>>
}
