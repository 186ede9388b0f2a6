/*
 * Base for tiles that render a content item with a head through the render library. Subclasses
 * choose the asset URL from the item's assets and decide what opening the item does. bind records
 * the item and head, cancels a pending placeholder hide, shows the pulsing placeholder, installs
 * the click handler, resets the SceneView and binds the director. It then starts the main asset
 * download into a VideoTarget and the head bitmap load into a new HeadTarget. When the scene
 * reports ready, the placeholder is hidden 200 ms later, and a release shows it again.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.gilde.HeadTarget;
import com.jalsanor.android.messages.utilities.gilde.VideoTarget;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;

/**
 * SceneViewT is the concrete scene view type in the layout; ContentType is the item whose assets
 * are rendered.
 */
public abstract class MessageViewHolder<SceneViewT extends SceneView, ContentType extends ContentItem> extends RecyclerView.ViewHolder implements GridSceneViewHolder, SceneView.OnSceneViewReadyListener {
    private static final String TAG = Log.getNormalizedTag(MessageViewHolder.class);
    @BindView(R.id.background)
    protected View mBackgroundView;

    @BindView(R.id.debug_tv)
    protected TextView mDebugTextView;

    @BindView(R.id.container)
    protected RatioFrameLayout mImageContainer;

    @BindView(R.id.scene_view)
    protected SceneViewT mSceneView;

    @BindView(R.id.image_view)
    protected ImageView mImageView;

    // Models
    protected ContentType mItem;
    protected Head mHead;

    // Target
    private final RLDirector mDirector;
    private HeadTarget mHeadTarget;
    protected SimpleTarget<File> mTarget;
    /**
     * The last hide task posted by onReady, kept so a later bind or onReady can cancel it before
     * it runs.
     */
    private Runnable mHidePlaceholder;

    MessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        mDirector = RLDirector.create(mSceneView);
        // A VideoTarget is created once per holder, and every main asset download goes into it; it
        // is protected so subclasses can replace it.
        mTarget = new VideoTarget(mDirector);

    }

    /**
     * Bind data to this view and start loading assets.
     *
     * @param product product to show.
     * @param color - background color
     */
    public void bind(@NonNull ContentType product,
                     @NonNull Head head,
                     @ColorInt int color) {
        Log.d(TAG, "bind: ");
        mHead = head;
        mItem = product;
        mBackgroundView.setBackgroundColor(color);

        // Cancels a hide still pending from the previous item's onReady; without this it could
        // hide the new item's placeholder 200 ms later.
        itemView.removeCallbacks(mHidePlaceholder);
        loadWaitingAnimation();
        // Only when RLDirector.create returned null; the tile then keeps the placeholder and gets
        // no click handler or loads.
        if (mDirector == null) {
            return;
        }
        // Reinstalled on each bind; it reads state at click time, so a click opens the item only
        // after the scene is ready and otherwise shakes the placeholder.
        itemView.setOnClickListener(v -> {
            if (isContentDisplayed()) {
                openItem(mImageView.getContext());
            } else {
                shakeMustache();
            }
        });

        mSceneView.setMediaFile(null);
        mSceneView.setSceneViewReadyListener(this);

        mSceneView.shouldAnimate(RLDirector.isShouldAnimate());
        mDirector.bind();
        loadMainAsset();
        loadHeadAsset();
    }

    protected boolean isContentDisplayed() {
        // Ready means an item has been bound and the scene view reports its scene ready.
        return mItem != null &&
                mSceneView.isSceneReady();
    }

    /**
     * Show loading placeholder and start blinking animation.
     */
    private void loadWaitingAnimation() {
        // Load preview drawable
        Animation animation = AnimationUtils.loadAnimation(mImageView.getContext(),
                com.jalsanor.android.messages.fbmessenger.R.anim.pulse);
        mImageView.setImageResource(com.jalsanor.android.messages.fbmessenger.R.drawable.loading_placeholder);
        mImageView.setAnimation(animation);

        mImageView.setVisibility(View.VISIBLE);
        mBackgroundView.setVisibility(View.VISIBLE);
    }

    private void shakeMustache() {
        // Swings the placeholder image through -5.7, 0, 5.7 and 0 degrees in 200 ms; a repeat
        // count of 2 gives three passes, 600 ms in all.
        ValueAnimator rotate = ObjectAnimator.ofFloat(-5.7f, 0, 5.7f, 0);
        rotate.addUpdateListener(a -> mImageView.setRotation((float) a.getAnimatedValue()));
        rotate.setDuration(200);
        rotate.setRepeatCount(2);
        rotate.start();
    }

    /**
     * Start loading main asset. Load card will show as soon as it will be rendered.
     */
    private void loadMainAsset() {
        // The subclass picks the URL, and the scene view is tagged with it before the download
        // starts.
        String assetUrl = chooseAsset(mItem.getAssets());
        mSceneView.setItemId(assetUrl);
        Glide.with(mImageView.getContext())
                .load(assetUrl)
                .downloadOnly(mTarget);
    }

    /**
     * Load the head bitmap into the head target.
     */
    private void loadHeadAsset() {
        // A new head target is created for each bind and kept in the field.
        mHeadTarget = new HeadTarget(mDirector, mHead);
        Glide.with(mImageView.getContext())
                .load(mHead.imageURL)
                .asBitmap()
                .into(mHeadTarget);
    }

    /**
     * Remove waiting animation. Will be called when card is ready for show (shown).
     */
    @Override
    public void onReady() {
        Log.d(TAG, "onReady: " + this.hashCode());
        // Removes any earlier pending hide so at most one is queued, then posts the new one 200 ms
        // ahead.
        itemView.removeCallbacks(mHidePlaceholder);
        mHidePlaceholder = () -> {
            mImageView.setVisibility(View.GONE);
            mBackgroundView.setVisibility(View.GONE);
            mImageView.clearAnimation();
        };
        itemView.postDelayed(mHidePlaceholder, 200L);
    }

    @Override
    public void onSceneFailedToCreate() {
    }

    /**
     * Show the loading animation again when the scene is released.
     */
    @Override
    public void onReleased() {
        loadWaitingAnimation();
    }

    @Override
    public void state(int frameCount, boolean created, File drawable, String id) {
    }

    /**
     * Returns the URL of the asset to download for mItem; called from bind after mItem is set.
     */
    protected abstract String chooseAsset(AssetCollection assets);

    /**
     * Called only from the click handler, and only when isContentDisplayed() is true.
     */
    protected abstract void openItem(Context context);

    @Override
    public void recycle() {
        mSceneView.recycle();
    }
}
