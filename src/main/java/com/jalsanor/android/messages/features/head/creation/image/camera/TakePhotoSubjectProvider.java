package com.jalsanor.android.messages.features.head.creation.image.camera;

import io.reactivex.subjects.BehaviorSubject;

/**
 * BehaviorSubject replays the latest fatal error to each new subscriber.
 */
public interface TakePhotoSubjectProvider {

    BehaviorSubject<CameraHelper.FatalException> getTakePhotoSubject();
}
