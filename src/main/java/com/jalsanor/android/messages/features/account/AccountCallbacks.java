/*
 * Bundles many small one-argument callbacks into a single Function1, whose behaviour is chosen by
 * the integer given to the constructor and which invoke dispatches on with a switch. Most branches
 * log a Throwable or a progress message through Timber under a tag taken from another class, then
 * return Unit. The others transform values: face lists are tested for emptiness, reduced to their
 * first face and turned into jaw points; head templates yield their detected faces, a multi-face
 * flag, a source image URL or a mask; and runnables are wrapped into, or run from,
 * ContentClickEvent objects. Each branch casts the argument to the type it expects, so a callback
 * must only receive the type that matches its id.
 */
package com.jalsanor.android.messages.features.account;

import com.google.mlkit.vision.face.Face;
import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardFragment;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonViewModel;
import com.jalsanor.android.messages.features.head.creation.headcut.FaceDetectionResult;
import com.jalsanor.android.messages.features.head.creation.headcut.RxFaceDetector;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadFragment;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel;
import com.jalsanor.android.messages.features.head.creation.viewmodels.LocalHeadCreationStatus;
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel;
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient;
import com.jalsanor.android.messages.features.membership.join.JoinActivity;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class AccountCallbacks implements Function1 {

    /**
     * Picks which switch branch invoke runs and is fixed at construction. Ids 0 to 28 each have
     * their own case, and any other value, including a negative one, falls to the default branch.
     */
    public final int classId;

    public AccountCallbacks(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int id = this.classId;
        String str = null;
        // Shared return value for branches that exist only for a side effect; branches that
        // compute something return that value instead.
        Unit unit = Unit.INSTANCE;
        switch (id) {
            case 0: {
                Throwable error = (Throwable) obj;
                String tag = AccountViewModel.TAG;
                String message = "Exception during profile update";
                Timber.Forest.getClass();
                // Logging is skipped entirely when no Timber trees are planted, so the tag is only
                // set when some tree will receive the message. Every tagged branch below repeats
                // the same guard.
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.e(error, message, new Object[0]);
                }
                return unit;
            }
            case 1: {
                Disposable disposable = (Disposable) obj;
                return unit;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                String tag = CastCardActivity.TAG;
                // Logs the exception's toString at debug level and passes no Throwable, so only
                // the class name and message reach the log, not the stack trace.
                String message = error.toString();
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.d(message, new Object[0]);
                }
                return unit;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                String tag = CastCardActivity.TAG;
                // Calls Timber directly, without the tree-count check and without setting the tag
                // read on the line above.
                Timber.Forest.e(error);
                return unit;
            }
            case 4: {
                User user = (User) obj;
                List list = ShareCardFragment.POST_SHARE_TRAILER_VIDEOS;
                return unit;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                String tag = ShareCardViewModel.TAG;
                String message = "Exception during profile update";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.e(error, message, new Object[0]);
                }
                return unit;
            }
            case 6: {
                Throwable error = (Throwable) obj;
                String tag = PersonViewModel.TAG;
                String message = "error creating head template";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.e(error, message, new Object[0]);
                }
                return unit;
            }
            case 7: {
                Disposable disposable = (Disposable) obj;
                String tag = RxFaceDetector.TAG;
                String message = "start face detection";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.d(message, new Object[0]);
                }
                return unit;
            }
            case 8: {
                FaceDetectionResult faceDetectionResult = (FaceDetectionResult) obj;
                String tag = RxFaceDetector.TAG;
                String message = "face detection finished";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.d(message, new Object[0]);
                }
                return unit;
            }
            case 9: {
                // Only an empty face list is logged; a non-empty list passes without output, and
                // both paths return Unit.
                if (((List) obj).isEmpty()) {
                    String tag = RxFaceDetector.TAG;
                    String message = "no face detected, keeping default jaw";
                    Timber.Forest.getClass();
                    if (Timber.treeArray.length > 0) {
                        Timber.Forest forest = Timber.Forest;
                        forest.tag(tag);
                        forest.d(message, new Object[0]);
                    }
                }
                return unit;
            }
            case 10: {
                List<Face> faces = (List) obj;
                // Gives true when there is at least one face: a list of 2 faces gives true and an
                // empty list gives false. This makes it usable as a predicate ahead of case 11.
                return Boolean.valueOf(!faces.isEmpty());
            }
            case 11: {
                List<Face> faces = (List) obj;
                // CollectionsKt.first throws NoSuchElementException on an empty list, so the input
                // must hold at least one face; any further faces are ignored.
                return CollectionsKt.first(faces);
            }
            case 12: {
                // Face contours to jaw points
                return RxFaceDetector.extractJawPoints((Face) obj);
            }
            case 13: {
                HeadTemplateEntity headTemplateEntity = (HeadTemplateEntity) obj;
                // A null template and a null face list both collapse to Kotlin's empty list, so
                // this branch never returns null.
                if (headTemplateEntity != null) {
                    List detectedFaces = headTemplateEntity.detectedFaces;
                    if (detectedFaces != null) {
                        return detectedFaces;
                    }
                }
                return EmptyList.INSTANCE;
            }
            case 14: {
                HeadTemplateEntity headTemplateEntity = (HeadTemplateEntity) obj;
                List detectedFaces;
                int size;
                // Counts faces with null treated as zero and reports true only for more than one
                // face. For example, 2 faces give true, while 1 face, no faces or a null template
                // give false.
                if (headTemplateEntity != null && (detectedFaces = headTemplateEntity.detectedFaces) != null) {
                    size = detectedFaces.size();
                } else {
                    size = 0;
                }
                return Boolean.valueOf(size > 1);
            }
            case 15: {
                LocalHeadCreationStatus status = (LocalHeadCreationStatus) obj;
                Object companion = PositionHeadFragment.Companion;
                return unit;
            }
            case 16: {
                Throwable error = (Throwable) obj;
                String tag = CreateHeadViewModel.TAG;
                String message = "error creating head template";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.e(error, message, new Object[0]);
                }
                return unit;
            }
            case 17: {
                Throwable error = (Throwable) obj;
                String tag = CreateHeadViewModel.TAG;
                String message = "error updating head template";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.e(error, message, new Object[0]);
                }
                return unit;
            }
            case 18: {
                HeadTemplateEntity headTemplateEntity = (HeadTemplateEntity) obj;
                // Reads the field with no null check, so unlike the neighbouring template branches
                // this one needs a non-null entity and throws NullPointerException otherwise.
                return headTemplateEntity.sourceImageUrl;
            }
            case 19: {
                HeadTemplateEntity headTemplateEntity = (HeadTemplateEntity) obj;
                Mask mask;
                // Falls back to the first declared Mask constant when either the template or its
                // mask is null.
                return (headTemplateEntity == null || (mask = headTemplateEntity.mask) == null) ? Mask.values()[0] : mask;
            }
            case 20: {
                Integer value = (Integer) obj;
                str = MaskViewModel.TAG;
                return unit;
            }
            case 21: {
                Throwable error = (Throwable) obj;
                String tag = MaskViewModel.TAG;
                String message = "error updating head mask";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.e(error, message, new Object[0]);
                }
                return unit;
            }
            case 22: {
                ContentClickEvent contentClickEvent = (ContentClickEvent) obj;
                String activityTag = BaseFloatingHeadActivity.TAG;
                // The runnable is taken from the event first and run only after the debug line, so
                // the log entry comes before the click action on the calling thread.
                Runnable runnable = contentClickEvent.clickRunnable;
                String tag = BaseFloatingHeadActivity.TAG;
                String message = "ProcessClick event";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.d(message, new Object[0]);
                }
                runnable.run();
                return unit;
            }
            case 23: {
                Runnable runnable = (Runnable) obj;
                // Inverse of case 22: wraps a bare runnable in a ContentClickEvent that case 22
                // can later unwrap and run.
                return new ContentClickEvent(runnable);
            }
            case 24: {
                Throwable error = (Throwable) obj;
                error.getMessage();
                return unit;
            }
            case 25: {
                List list = (List) obj;
                // Returns the argument unchanged; the cast only checks that a non-null argument is
                // a List.
                return list;
            }
            case 26: {
                Boolean value = (Boolean) obj;
                str = JalsaNorBillingClient.TAG;
                return unit;
            }
            case 27: {
                Throwable error = (Throwable) obj;
                Timber.Forest.e(error);
                return unit;
            }
            case 28: {
                Throwable error = (Throwable) obj;
                String tag = JoinActivity.TAG;
                String message = "unable to create make";
                Timber.Forest.getClass();
                if (Timber.treeArray.length > 0) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(tag);
                    forest.e(error, message, new Object[0]);
                }
                return unit;
            }
            // Handles every id not listed above. The cast and unboxing throw ClassCastException
            // for a non-Boolean argument and NullPointerException for null, and the boolean itself
            // is discarded.
            default: {
                ((Boolean) obj).booleanValue();
                str = LaunchActivity.TAG;
                return unit;
            }
        }
    }
}
