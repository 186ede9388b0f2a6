/*
 * Bundles many small callbacks into one class: each instance holds a target object and an integer
 * selector. Whichever of the four interface methods is called (RxJava Consumer.accept, RxJava
 * Function.apply, the window-insets listener or the swipe-to-refresh listener) switches on that
 * selector to decide what to cast the target to and what to call on it. Most selectors just
 * forward the value to another callback object. The insets cases size the card preview and
 * message-sharing screens around the system bars and action bar, and the refresh cases start a
 * refresh or head sync on a fragment. Selector and target are fixed at construction, so an
 * instance only works through the interface method its selector belongs to.
 */
package com.jalsanor.android.messages.features.cvp.card.cast;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.compose.foundation.ScrollNode$$ExternalSyntheticLambda0;
import androidx.compose.ui.input.key.Key$$ExternalSyntheticOutline0;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.room.InvalidationTracker$implementation$1;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout$OnRefreshListener;

import com.jalsanor.android.messages.data.domain.Make;
import com.jalsanor.android.messages.features.account.AccountViewModel$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment;
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment$$ExternalSyntheticLambda7;
import com.jalsanor.android.messages.features.content.ecards.viewmodels.EcardsViewModel$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardFragment$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity;
import com.jalsanor.android.messages.features.head.casting.FacesPickerFragment;
import com.jalsanor.android.messages.features.head.casting.FacesPickerFragment$$ExternalSyntheticLambda5;
import com.jalsanor.android.messages.features.head.casting.MyFacesFragment;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadViewModel$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadViewModel$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.managers.HeadManager$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import timber.log.Timber;
import timber.log.Timber$Forest;

public final /* synthetic */ class CastingCardView$$ExternalSyntheticLambda0
        implements Consumer,
        SwipeRefreshLayout$OnRefreshListener,
        Function,
        OnApplyWindowInsetsListener {
    /**
     * Chooses the branch in every dispatching method; set once by the constructor and final
     * afterwards.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * The object each branch casts and calls into; its runtime type must match what the selector's
     * branch expects, or the cast throws ClassCastException.
     */
    public final /* synthetic */ Object f$0;

    /**
     * Takes the target first and the selector second, the reverse of the field order.
     */
    public /* synthetic */ CastingCardView$$ExternalSyntheticLambda0(Object target, int classId) {
        this.$r8$classId = classId;
        this.f$0 = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        int classId = this.$r8$classId;
        Object target = this.f$0;
        // Selectors 1, 2, 3 and 5 all reach the same ecards callback type, and 6 to 8 the ecards
        // view-model one; every case passes the value through unchanged and returns nothing.
        switch (classId) {
            case 1:
                EcardsFragment$$ExternalSyntheticLambda7 ecardsCallback = (EcardsFragment$$ExternalSyntheticLambda7) target;
                ecardsCallback.invoke(value);
                return;
            case 2:
                EcardsFragment$$ExternalSyntheticLambda7 ecardsCallback2 = (EcardsFragment$$ExternalSyntheticLambda7) target;
                ecardsCallback2.invoke(value);
                return;
            case 3:
                EcardsFragment$$ExternalSyntheticLambda7 ecardsCallback3 = (EcardsFragment$$ExternalSyntheticLambda7) target;
                ecardsCallback3.invoke(value);
                return;
            case 5:
                EcardsFragment$$ExternalSyntheticLambda7 ecardsCallback4 = (EcardsFragment$$ExternalSyntheticLambda7) target;
                ecardsCallback4.invoke(value);
                return;
            case 6:
                ((EcardsViewModel$$ExternalSyntheticLambda0) target).invoke(value);
                return;
            case 7:
                ((EcardsViewModel$$ExternalSyntheticLambda0) target).invoke(value);
                return;
            case 8:
                ((EcardsViewModel$$ExternalSyntheticLambda0) target).invoke(value);
                return;
            case 10:
                ((AccountViewModel$$ExternalSyntheticLambda2) target).invoke(value);
                return;
            case 11:
                ((AccountViewModel$$ExternalSyntheticLambda2) target).invoke(value);
                return;
            case 13:
                ((CastCardActivity$$ExternalSyntheticLambda6) target).invoke(value);
                return;
            case 16:
                ((ShareCardFragment$$ExternalSyntheticLambda2) target).invoke(value);
                return;
            case 17:
                ((ScrollNode$$ExternalSyntheticLambda0) target).invoke(value);
                return;
            case 18:
                ((ShareCardFragment$$ExternalSyntheticLambda2) target).invoke(value);
                return;
            case 19:
                ((HeadManager$$ExternalSyntheticLambda2) target).invoke(value);
                return;
            case 20:
                ((AccountViewModel$$ExternalSyntheticLambda2) target).invoke(value);
                return;
            case 22:
                ((FacesPickerFragment$$ExternalSyntheticLambda5) target).invoke(value);
                return;
            case 25:
                ((FacesPickerFragment$$ExternalSyntheticLambda5) target).invoke(value);
                return;
            case 27:
                ((DeleteHeadViewModel$$ExternalSyntheticLambda0) target).invoke(value);
                return;

            // Any selector not listed above, including ones meant for the other interfaces, lands
            // here and casts the target to the delete-head callback type.
            default:
                ((DeleteHeadViewModel$$ExternalSyntheticLambda2) target).invoke(value);
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object value) {
        int classId = this.$r8$classId;
        Object target = this.f$0;
        // Unlike accept, each branch here returns the callback's result, cast to the type the
        // surrounding Rx chain needs.
        switch (classId) {
            case 9:
                InvalidationTracker$implementation$1 trackerCallback = (InvalidationTracker$implementation$1) target;
                // The result is cast to List, so a callback returning some other type fails at
                // this cast rather than further down the chain.
                return (List) trackerCallback.invoke(value);
            case 12:
                CastCardActivity$$ExternalSyntheticLambda6 castCallback = (CastCardActivity$$ExternalSyntheticLambda6) target;
                return (ObservableSource) castCallback.invoke(value);
            case 15:
                // Falls back to the captured make whatever the error was
                return (Make) target;
            case 24:
                FacesPickerFragment$$ExternalSyntheticLambda5 facesCallback = (FacesPickerFragment$$ExternalSyntheticLambda5) target;
                return (List) facesCallback.invoke(value);

            // Every selector other than 9, 12, 15 and 24 ends here and expects an ObservableSource
            // from the delete-head callback.
            default:
                DeleteHeadViewModel$$ExternalSyntheticLambda2 deleteCallback = (DeleteHeadViewModel$$ExternalSyntheticLambda2) target;
                return (ObservableSource) deleteCallback.invoke(value);
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int classId = this.$r8$classId;
        // Stays 0 when the theme does not resolve actionBarSize, so the top margin falls back to
        // the status-bar inset alone.
        int actionBarHeight = 0;
        Object target = this.f$0;
        switch (classId) {
            case 14:
                CardPreviewActivity previewActivity = (CardPreviewActivity) target;
                String tag = CardPreviewActivity.TAG;
                int left = insets.getSystemWindowInsetLeft();
                int top = insets.getSystemWindowInsetTop();
                int right = insets.getSystemWindowInsetRight();
                int bottom = insets.getSystemWindowInsetBottom();
                boolean fullScreen = previewActivity.mFullscreen;
                // Builds a debug line with the left, top, right and bottom insets and the
                // fullscreen flag.
                StringBuilder builder = ObjectListKt$$ExternalSyntheticOutline0.m("coordinatorLayout onApplyWindowInsets ",
                        left, ":", ":", top);
                Key$$ExternalSyntheticOutline0.m(builder, right, ":", bottom, " fullscreen: ");
                String insetsMessage = ObjectListKt$$ExternalSyntheticOutline0.m(builder, fullScreen, " ");

                Timber$Forest forest = Timber.Forest;
                // Logs only when at least one Timber tree is planted; otherwise the message is
                // built but dropped.
                if (Timber.treeArray.length > 0) {
                    forest.tag(tag);
                    forest.d(insetsMessage);
                }
                // In fullscreen the container gets zero top and bottom margins; otherwise its top
                // is pushed down by the top inset plus the action-bar height and its bottom up by
                // the bottom inset.
                if (previewActivity.mFullscreen) {
                    ConstraintLayout constraintLayout = previewActivity.getBinding().container;
                    JJLog.setMarginTop(0, constraintLayout);
                    ConstraintLayout constraintLayout2 = previewActivity.getBinding().container;
                    JJLog.setMarginBottom(0, constraintLayout2);
                } else {
                    TypedValue typedValue = new TypedValue();
                    if (previewActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                        // Converts the resolved dimension to pixels for this display; for example,
                        // a 56dp value at density 2.75 gives 154 px.
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, previewActivity.getResources().getDisplayMetrics());
                    }
                    ConstraintLayout constraintLayout3 = previewActivity.getBinding().container;
                    JJLog.setMarginTop(insets.getSystemWindowInsetTop() + actionBarHeight, constraintLayout3);
                    ConstraintLayout constraintLayout4 = previewActivity.getBinding().container;
                    JJLog.setMarginBottom(insets.getSystemWindowInsetBottom(), constraintLayout4);
                }
                // Height divided by width; for example, a 1920x1080 screen gives about 1.778.
                float screenRatio = (float) Utils.getScreenHeight(previewActivity) / Utils.getScreenWidth(previewActivity);
                String ratioMessage = "ecardRatio: 1.775 / screenRatio: " + screenRatio;

                if (Timber.treeArray.length > 0) {
                    forest.tag(tag);
                    forest.d(ratioMessage);
                }
                if (previewActivity.mFullscreen) {
                    // On a 1280x800 screen the ratio is 1.6 and 1.775/1.6 ≈ 1.11 > 1, so the
                    // player height is the screen width; on 1920x1080 the quotient is about 0.998,
                    // so the top inset is added to the width.
                    if (1.775F / screenRatio > 1.0f) {
                        ViewGroup.LayoutParams layoutParams = previewActivity.getBinding().videoPlayerContainer.getLayoutParams();
                        layoutParams.height = Utils.getScreenWidth(previewActivity);
                    } else {
                        ViewGroup.LayoutParams layoutParams2 = previewActivity.getBinding().videoPlayerContainer.getLayoutParams();
                        layoutParams2.height = Utils.getScreenWidth(previewActivity) + insets.getSystemWindowInsetTop();
                    }
                } else {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so outside fullscreen the player
                    // takes its content's height.
                    previewActivity.getBinding().videoPlayerContainer.getLayoutParams().height = -2;
                }
                // The insets are returned as received, without consuming any of them.
                return insets;

            default:
                ShareMessageActivity shareActivity = (ShareMessageActivity) target;
                // The flag limits this branch to the first inset dispatch; later dispatches leave
                // the margins exactly as the first one set them.
                if (!shareActivity.mContainerMarginsAlreadySettled) {
                    shareActivity.mContainerMarginsAlreadySettled = true;
                    TypedValue typedValue2 = new TypedValue();
                    if (shareActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue2, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue2.data, shareActivity.getResources().getDisplayMetrics());
                    }
                    ConstraintLayout scrollContainer = shareActivity.binding.scrollContainer;
                    // The scroll container and the gesture view both get the same top offset, top
                    // inset plus action-bar height, but only the scroll container gets the bottom
                    // inset.
                    JJLog.setMarginTop(insets.getSystemWindowInsetTop() + actionBarHeight, scrollContainer);
                    TransformationByGestureView gestureDetectorView = shareActivity.binding.gestureDetectorView;
                    JJLog.setMarginTop(insets.getSystemWindowInsetTop() + actionBarHeight, gestureDetectorView);
                    ConstraintLayout scrollContainer2 = shareActivity.binding.scrollContainer;
                    JJLog.setMarginBottom(insets.getSystemWindowInsetBottom(), scrollContainer2);
                }
                return insets;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int classId = this.$r8$classId;
        Object target = this.f$0;
        // Selector 4 calls refresh$1 on the ecards fragment, 23 syncs heads in the faces picker,
        // and every other selector treats the target as a MyFacesFragment.
        switch (classId) {
            case 4:
                EcardsFragment ecardsFragment = (EcardsFragment) target;
                ecardsFragment.refresh$1();
                return;
            case 23:
                FacesPickerFragment facesPickerFragment = (FacesPickerFragment) target;
                facesPickerFragment.syncHeads();
                return;

            default:
                MyFacesFragment myFacesFragment = (MyFacesFragment) target;
                myFacesFragment.syncHeads$1();
                return;
        }
    }
}
