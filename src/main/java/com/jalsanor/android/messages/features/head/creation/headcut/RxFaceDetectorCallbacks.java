/*
 * Wraps one held object and exposes it through several callback interfaces. The id picks which
 * type the object is cast to and which invoke receives the argument. Consumer, Function and
 * OnSuccessListener dispatch on the id. onFragmentResult, subscribe and test ignore the id and
 * each expect one fixed type: a PositionHeadActivity, a Bitmap and an AccountViewModel lambda.
 * subscribe runs face detection and hands the success listener a new instance with id 19. That
 * instance reaches the JawDao lambda through onSuccess's default branch.
 */
package com.jalsanor.android.messages.features.head.creation.headcut;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.compose.foundation.BorderModifierNode$$ExternalSyntheticLambda4;
import androidx.compose.foundation.text.TextLinkScope$$ExternalSyntheticLambda9;
import androidx.fragment.app.FragmentResultListener;

import coil3.ComponentRegistry$Builder$$ExternalSyntheticLambda2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.jalsanor.android.messages.data.db.daos.JawDao_Impl$$ExternalSyntheticLambda7;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.account.AccountViewModel$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadViewModel$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeletePersonViewModel$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeletePersonViewModel$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.features.head.casting.viewmodels.HeadsViewModel$$ExternalSyntheticLambda4;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadViewModel$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.features.head.creation.image.camera.CameraFragment$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.features.head.creation.image.camera.CameraFragment$$ExternalSyntheticLambda1;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModelStep;
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity$$ExternalSyntheticLambda1;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.HeadManager$$ExternalSyntheticLambda2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;


public final class RxFaceDetectorCallbacks implements Consumer, Function, ObservableOnSubscribe, OnSuccessListener, Predicate, FragmentResultListener {
    /**
     * Ids are read per method and are not unique across them. In accept, apply and onSuccess, any
     * id without its own case takes the default branch. That branch casts to the default type, so
     * a held object of another type throws ClassCastException.
     */
    public final int $r8$classId;
    /**
     * The wrapped target; its runtime type must match what the called method and id cast it to.
     */
    public final Object f$0;

    /**
     * Arguments come in the order target, then id, the same order FaceDetectionCanceller uses.
     */
    public RxFaceDetectorCallbacks(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        PositionHeadActivity activity = (PositionHeadActivity) this.f$0;
        // Results under any other key are ignored.
        if (!requestKey.equals("UPSELL_ME")) {
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, so a bundle without "action" also posts
        // the head only.
        if (bundle.getInt("action") == 0) {
            activity.getCreateHeadViewModel().postHeadOnly();
            return;
        }
        // Any nonzero action posts a local head built from the view model's template id and head
        // id. head must be non-null, or reading head.id throws.
        CreateHeadViewModel createHeadViewModel = activity.getCreateHeadViewModel();
        HeadManager headManager = createHeadViewModel.headManager;
        Head head = createHeadViewModel.head;
        // Steps run in the order attached: two side effects, a flatMap with no concurrency limit
        // (Integer.MAX_VALUE), a side effect, a map and a last side effect. The subscribe call
        // then gets a success consumer and an error consumer. Each step is a
        // CreateHeadViewModelStep with its own number, bound to this view model.
        headManager.postLocalHead("", createHeadViewModel.headTemplateId, head.id)
                .doOnNext(new BaseFloatingHeadActivity$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 0), 20))
                .doOnNext(new BaseFloatingHeadActivity$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 25), 21))
                .flatMap(new CameraFragment$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 1), 16), Integer.MAX_VALUE)
                .doOnNext(new CameraFragment$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 2), 17))
                .map(new CameraFragment$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 3), 18))
                .doOnNext(new CameraFragment$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 5), 26))
                .subscribe(
                        new BaseFloatingHeadActivity$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 12), 7),
                        new BaseFloatingHeadActivity$$ExternalSyntheticLambda1(new CreateHeadViewModelStep(createHeadViewModel, 22), 18));
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Each case passes the value to its target and drops any return value. Case 13 hands it to
        // a FaceDetectionMapper, so only the mapper's writes to its metadata and its logging have
        // an effect.
        switch (this.$r8$classId) {
            case 1:
                ((DeleteHeadViewModel$$ExternalSyntheticLambda0) this.f$0).invoke(obj);
                return;
            case 3:
                ((DeletePersonViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 4:
                ((DeletePersonViewModel$$ExternalSyntheticLambda0) this.f$0).invoke(obj);
                return;
            case 6:
                ((DeletePersonViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 7:
                ((DeletePersonViewModel$$ExternalSyntheticLambda0) this.f$0).invoke(obj);
                return;
            case 9:
                ((HeadsViewModel$$ExternalSyntheticLambda4) this.f$0).invoke(obj);
                return;
            case 10:
                ((HeadsViewModel$$ExternalSyntheticLambda4) this.f$0).invoke(obj);
                return;
            case 11:
                ((HeadManager$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 12:
                ((AccountViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 13:
                ((FaceDetectionMapper) this.f$0).invoke(obj);
                return;
            case 15:
                ((AccountViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 16:
                ((AccountViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 20:
                ((AccountViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 25:
                ((PositionHeadViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 26:
                ((PositionHeadViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 27:
                ((PositionHeadViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
                return;
            case 28:
                ((CameraFragment$$ExternalSyntheticLambda0) this.f$0).invoke(obj);
                return;
            default:
                ((CameraFragment$$ExternalSyntheticLambda0) this.f$0).invoke(obj);
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Unlike accept, apply returns the target's result. For ids 14 and 17 that is the mapper's
        // output: a FaceDetectionResult for mapper ids 0 and 1, or Unit for any other mapper id.
        switch (this.$r8$classId) {
            case 2:
                return ((DeletePersonViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
            case 5:
                return ((DeletePersonViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
            case 8:
                return ((HeadsViewModel$$ExternalSyntheticLambda4) this.f$0).invoke(obj);
            case 14:
                return ((FaceDetectionMapper) this.f$0).invoke(obj);
            case 17:
                return ((FaceDetectionMapper) this.f$0).invoke(obj);
            case 22:
                return ((AccountViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
            default:
                return ((AccountViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj);
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Id 19, set by subscribe below, falls to the default branch and reaches the JawDao lambda
        // that holds the emitter.
        switch (this.$r8$classId) {
            case 18:
                ((BorderModifierNode$$ExternalSyntheticLambda4) this.f$0).invoke(obj);
                return;
            default:
                ((JawDao_Impl$$ExternalSyntheticLambda7) this.f$0).invoke(obj);
                return;
        }
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter emitter) {
        // The held object must be a Bitmap. The NV21 conversion runs on whichever thread
        // subscribes.
        InputImage fromByteBuffer = RxFaceDetector.firebaseVisionImage((Bitmap) this.f$0);
        // Uses the same options as RxFaceDetector.detect: all contours, and faces at least 0.6 of
        // the image width.
        FaceDetector detector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setMinFaceSize(0.6f)
                .build());
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // The flag starts false. The flag and the detector go into one action, shared by the
        // canceller and both listeners below.
        ComponentRegistry$Builder$$ExternalSyntheticLambda2 cancelAction = new ComponentRegistry$Builder$$ExternalSyntheticLambda2(20, atomicBoolean, detector);
        FaceDetectionCanceller faceDetectionCanceller = new FaceDetectionCanceller(cancelAction, 1);
        // Set before process starts, so disposing at any point after this runs the canceller.
        // CancellableDisposable calls cancel at most once.
        emitter.setDisposable(new CancellableDisposable(faceDetectionCanceller));
        Task<List<Face>> process = detector.process(fromByteBuffer);
        // The success listener runs on the main thread.
        process.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new RxFaceDetectorCallbacks(new JawDao_Impl$$ExternalSyntheticLambda7(26, emitter, cancelAction), 19));
        // Registered without an executor, so under the Tasks default the failure listener also
        // runs on the main thread.
        process.addOnFailureListener(new TextLinkScope$$ExternalSyntheticLambda9(24, emitter, cancelAction));
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        // The target's result must be a non-null Boolean. Any other type throws
        // ClassCastException, and null throws NullPointerException on unboxing.
        return ((Boolean) ((AccountViewModel$$ExternalSyntheticLambda2) this.f$0).invoke(obj)).booleanValue();
    }
}
