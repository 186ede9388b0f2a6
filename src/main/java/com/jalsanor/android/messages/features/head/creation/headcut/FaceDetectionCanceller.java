/*
 * Adapts a stored action to RxJava's Cancellable, so that disposing an emitter runs it.
 * RxFaceDetectorCallbacks.subscribe wraps an instance in a CancellableDisposable.
 */
package com.jalsanor.android.messages.features.head.creation.headcut;

import coil3.ComponentRegistry$Builder$$ExternalSyntheticLambda2;

import io.reactivex.functions.Cancellable;

public final class FaceDetectionCanceller implements Cancellable {
    public final int $r8$classId;
    public final ComponentRegistry$Builder$$ExternalSyntheticLambda2 f$0;

    public FaceDetectionCanceller(ComponentRegistry$Builder$$ExternalSyntheticLambda2 cancelAction, int classId) {
        this.$r8$classId = classId;
        this.f$0 = cancelAction;
    }

    @Override // io.reactivex.functions.Cancellable
    public final void cancel() {
        // Id 0 and every other id both invoke the same stored action, so the id does not change
        // what cancel does.
        switch (this.$r8$classId) {
            case 0:
                this.f$0.invoke();
                return;
            default:
                this.f$0.invoke();
                return;
        }
    }
}
