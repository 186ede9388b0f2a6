package com.jalsanor.android.messages.ui.adapters.content.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors.HeadsByRole;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors.SingleHead;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.widgets.SceneView;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import timber.log.Timber;

/**
 * Base for card cells. It binds a Card, sizes the cell, shows a pulsing placeholder until the
 * scene draws its first frame, and publishes clicks.
 */
public abstract class BaseCardViewHolder
        extends RecyclerView.ViewHolder
        implements RecycleableSceneViewHolder,
        SceneView.OnSceneViewReadyListener,
        SearchableViewHolder {
    /**
     * Views are looked up on first access. An id absent from the layout gives a null value.
     */
    public final Lazy mSceneViewLazy, imageContainerLazy, imageViewLazy, backgroundViewLazy;
    public final PublishSubject          clickSubject;
    public final String                  TAG;
    @NonNull public final String         fragmentName;
    public                Disposable      clickDisposable;
    // Bound data
    public                Card            mCard;
    public                Actors mActors;
    public                String          mAdditionalInfo;
    public                BaseCardViewItem mViewModel;

    public BaseCardViewHolder(@NonNull final View itemView, final PublishSubject clickSubject, @NonNull final String fragmentName) {
        super(itemView);

        this.clickSubject = clickSubject;
        this.fragmentName = fragmentName;
        this.TAG = JJLog.getNormalizedTag(BaseCardViewHolder.class.getSimpleName());

        imageContainerLazy = LazyKt.lazy(() -> itemView.findViewById(R.id.image_container));

        mSceneViewLazy = LazyKt.lazy(() -> itemView.findViewById(R.id.sceneView));

        imageViewLazy = LazyKt.lazy(() -> itemView.findViewById(R.id.imageView1));

        backgroundViewLazy = LazyKt.lazy(() -> itemView.findViewById(R.id.backgroundView));

        LazyKt.lazy(() -> itemView.findViewById(R.id.imageView2));

        // This forces the scene view lookup during construction, so every subclass layout must
        // contain R.id.sceneView.
        getMSceneView().setWatermark(Watermark.NONE);
    }

    public abstract void processAsset(final String path);

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract boolean isFeaturedVideo();

    public abstract View getViewItem();

    public abstract boolean getNotRatio();

    public abstract Asset getMainAsset();

    public abstract RLDirectorManager getMRLDirectorManager$app();

    public abstract CardVariation getCardVariation();

    public abstract Activity getActivity();

    public void bind(@NonNull final BaseCardViewItem viewItem, final String additionalInfo) {
        final Card card = viewItem.getItem();
        mCard = card;

        mActors = viewItem.getActors();

        mViewModel = viewItem;
        mAdditionalInfo = additionalInfo;

        View backgroundView = (View) backgroundViewLazy.getValue();
        backgroundView.setBackgroundColor(viewItem.getBackgroundColor());

        // Drop the click subscription of a previous bind.
        if ((clickDisposable != null) && (clickDisposable.isDisposed() == false)) {

            clickDisposable.dispose();
        }

        // Each click builds its runnable at that moment, runs it, then publishes mViewModel as
        // bound at click time.
        clickDisposable = RxView.clicks(itemView)
                .map(click -> makeClickRunnable(viewItem, getContext()))
                .map(runnable -> {
                    runnable.run();
                    return runnable;
                })
                .doOnNext(runnable -> clickSubject.onNext(mViewModel))
                .subscribe();

        // Clear the previous bind's media before showing the placeholder.
        getMSceneView().setMediaFile(null);

        loadWaitingAnimation();

        Asset asset = getMainAsset();

        // Ratio layouts size through the container's aspect ratio. Featured or non-ratio cells get
        // explicit layout params instead.
        if (!this.getNotRatio() && !this.isFeaturedVideo()) {
            if (getCustomRatio() == 0f) {
                Integer assetWidth = asset.getWidth();
                Integer assetHeight = asset.getHeight();
                // the ratio uses half of the asset height
                RatioFrameLayout imageContainer = (RatioFrameLayout) imageContainerLazy.getValue();
                // For example, a 600x800 asset gives 600 / (800 / 2) = 1.5.
                imageContainer.setRatio((float) assetWidth / ((float) assetHeight / 2));
            } else {
                RatioFrameLayout imageContainer = (RatioFrameLayout) imageContainerLazy.getValue();
                imageContainer.setRatio(getCustomRatio());
            }
        } else {
            View view = getViewItem();
            double viewWidth = getWidth();
            double height = getHeight();
            // getWidth() divides the screen width: 0 means match parent, and 2 on a 1080 px screen
            // gives 540 px.
            int width = viewWidth == 0.0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (Utils.getScreenWidth(getContext()) / viewWidth);
            float artworkRatio = getArtworkRatio();
            int viewHeight;
            // MATCH_PARENT is negative, so artwork sizing applies only to an explicit width.
            if (artworkRatio > 0 && width > 0) {
                int imageWidth = width - view.getPaddingLeft() - view.getPaddingRight();
                // For example, width 540, 10 px side padding and ratio 0.5 give an image width of
                // 520 and a height of 1040 plus vertical padding.
                viewHeight = (int) (imageWidth / artworkRatio) + view.getPaddingTop() + view.getPaddingBottom();
            } else {
                Activity activity = getActivity();
                Context context = getContext();
                // usable screen height without the top and bottom system bars
                int screenHeight;
                int bottomInset;
                // From R onward the system bar insets come from window metrics. Older versions use
                // display metrics plus a navigation bar height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
                    Insets insets = windowMetrics.getWindowInsets()
                            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                    screenHeight = windowMetrics.getBounds().height() - insets.top;
                    bottomInset = insets.bottom;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    screenHeight = metrics.heightPixels;
                    // A negative value means not yet computed. It is computed once and reused on
                    // later binds.
                    if (Utils.navigationBarHeight < 0) {
                        boolean hasMenuKey = ViewConfiguration.get(context.getApplicationContext())
                                .hasPermanentMenuKey();
                        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
                        Utils.navigationBarHeight = 0;
                        // && binds tighter, so this reads: no back key, or neither a home key nor
                        // a menu key.
                        if (!hasBackKey || !hasHomeKey && !hasMenuKey) {
                            Resources resources = context.getResources();
                            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                            if (resourceId > 0) {
                                Utils.navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                            }
                        }
                    }
                    bottomInset = Utils.navigationBarHeight;
                }
                // getHeight() divides the usable height: 2 with 2000 px usable gives 1000 px.
                viewHeight = (int) ((screenHeight - bottomInset) / height);
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(width, viewHeight));
        }
        String url = asset.getCdnUrl();
        // With an empty URL or no actors, the placeholder stays and no asset is processed.
        if (url.length() == 0 || mActors == null) {
            return;
        }

        processAsset(url);
    }

    /**
     * Shows the pulsing placeholder and background. onFirstFrameReady hides them again.
     */
    public final void loadWaitingAnimation() {
        Animation pulseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pulse);
        getMImageView().setAnimation(pulseAnimation);
        getMImageView().setImageResource(R.drawable.loading_placeholder);
        getMImageView().setVisibility(View.VISIBLE);
        View backgroundView = (View) backgroundViewLazy.getValue();
        backgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleased() {
        // A released scene goes back to the placeholder state.
        loadWaitingAnimation();
    }

    @Override
    public void onFirstFrameReady() {
        // Posted so the view changes run on the view's UI thread.
        itemView.post(() -> {
            getMImageView().clearAnimation();
            getMImageView().setVisibility(View.GONE);
            View backgroundView = (View) backgroundViewLazy.getValue();
            backgroundView.setVisibility(View.GONE);
        });
    }

    /**
     * Builds the casting for the scene. It is empty when there are no actors, and an empty role
     * map falls back to a casting from the card variation alone.
     */
    public final Map createCastings() {
        if (mActors == null) {
            return Collections.emptyMap();
        }

        if (mActors instanceof SingleHead) {

            return getMRLDirectorManager$app().createCasting(((SingleHead) mActors).head, getCardVariation());
        }

        if (mActors instanceof HeadsByRole) {
            Map heads = ((HeadsByRole) mActors).heads;
            CardVariation variation = getCardVariation();
            if (heads.isEmpty()) {
                return RLDirectorManager.createCasting(variation);
            }
            return heads;
        }

        // Any other Actors subtype is rejected.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Subclasses override this. 0 means no artwork ratio, so sizing falls back to the screen
     * height.
     */
    public float getArtworkRatio() {
        return 0;
    }

    /**
     * 0 means the ratio is taken from the asset dimensions.
     */
    public float getCustomRatio() {
        return 0;
    }

    @Override
    public final void onVideoEnded() {

    }

    @Override
    public final void state(String name, int code, boolean value) {
    }

    @Override
    public final void onSceneFailedToCreate() {
        // Logs only when a Timber tree is planted. The tag applies to the next log call only.
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG);
            Timber.w("Scene failed to create " + mCard);
        }
    }

    @NonNull
    public final ImageView getMImageView() {
        return (ImageView) imageViewLazy.getValue();
    }

    @NonNull
    public final SceneView getMSceneView() {
        return (SceneView) mSceneViewLazy.getValue();
    }

    @NonNull
    public final Context getContext() {
        Context context = itemView.getContext();
        return context;
    }
}
