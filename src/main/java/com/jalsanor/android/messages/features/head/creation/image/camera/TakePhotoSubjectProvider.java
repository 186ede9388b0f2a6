package com.jalsanor.android.messages.features.head.creation.image.camera;

import com.jalsanor.android.messages.utilities.events.ConsumableEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * BehaviorSubject replays the latest camera event to each new subscriber.
 */
public interface TakePhotoSubjectProvider {

    BehaviorSubject<ConsumableEvent<TakePhotoEvent>> getTakePhotoSubject();
}
