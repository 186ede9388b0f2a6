/*
 * Shared base for grid tiles that render a card through the render library. bind stores the card,
 * resets the SceneView, sizes the container from the main asset and shows a pulsing placeholder.
 * It then starts Glide loads of the head bitmap and of the main asset file into subclass-supplied
 * targets, both tied to the same RLDirector. The SceneView reports back through
 * OnSceneViewReadyListener: onReady hides the placeholder on the UI thread and onReleased shows it
 * again. A click opens a preview with the card and content source from the latest bind.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.ui.activities.CardPreviewActivity;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;

/**
 * HeadTarget receives the decoded head bitmap and AssetTarget receives the downloaded main asset
 * file; subclasses pick the concrete types.
 */
abstract class BaseCardViewHolder<HeadTarget extends SimpleTarget<Bitmap>, AssetTarget extends SimpleTarget<File>> extends RecyclerView.ViewHolder implements GridSceneViewHolder, SceneView.OnSceneViewReadyListener {
    private static final String TAG = Log.getNormalizedTag(BaseCardViewHolder.class);
    @BindView(R.id.background)
    protected View mBackgroundView;
    @BindView(R.id.debug_tv)
    protected TextView mDebugTextView;
    @BindView(R.id.container)
    protected RatioFrameLayout mImageContainer;
    @BindView(R.id.scene_view)
    protected SceneView mSceneView;
    @BindView(R.id.image_view)
    protected ImageView mImageView;
    // Models
    protected Card mCard;
    // Target
    private final AssetTarget mMainAssetTarget;
    /**
     * Created once from the scene view and shared by the asset target and every head target.
     */
    private final RLDirector mDirector;
    private HeadTarget mHeadTarget;
    private CardContentSource mContentSource;

    public BaseCardViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        mDirector = RLDirector.create(mSceneView);
        // createTarget runs inside this base constructor, before any subclass constructor body, so
        // implementations may use only the director and not subclass fields.
        mMainAssetTarget = createTarget(mDirector);
        mSceneView.setWatermark(Watermark.PREMIUM);
        // The lambda reads mCard and mContentSource when the click happens, so it always uses the
        // latest bind; before the first bind it passes a null card.
        view.setOnClickListener(view1 -> CardPreviewActivity.launch(getContext(), mCard, mContentSource));
    }

    /**
     * Bind data to this view and start loading assets.
     *
     * @param head - {@link Head} to show.
     * @param color - background color
     */
    public void bind(@NonNull Card card,
                     @Nullable CardContentSource cardContentSource,
                     @Nullable Head head,
                     @ColorInt int color) {
        Log.d(TAG, "bind: " + getClass().getSimpleName());
        mCard = card;
        mContentSource = cardContentSource;
        mBackgroundView.setBackgroundColor(color);

        // Resets the scene view before new loads, so media from the previous bind is dropped and
        // this holder is registered again as the ready listener.
        prepareSceneViewForReuse(mSceneView, mDirector);

        Asset mainAsset = getMainAsset();
        setContainerRatio(mainAsset);
        String assetUrl = mainAsset.getCdnUrl();
        // The placeholder is shown before the early returns, so a card with an empty asset URL or
        // no head keeps showing the pulsing placeholder.
        loadWaitingAnimation();
        Log.d(TAG, "assetUrl = " + assetUrl + ";" +
                "head = " + head);
        if (TextUtils.isEmpty(assetUrl)) {
            return;
        }

        // With a null head, neither load starts and mHeadTarget keeps whatever target the previous
        // bind created.
        if (head == null) {
            return;
        }

        loadHeadBitmap(head, mDirector);

        loadMainAsset(assetUrl);
    }

    /**
     * Subclasses extend this to add their own scene setup and should call super to keep the media
     * reset and listener registration.
     */
    protected void prepareSceneViewForReuse(SceneView sceneView, RLDirector director) {
        sceneView.setMediaFile(null);
        sceneView.setSceneViewReadyListener(this);
    }

    /**
     * Set ratio for container based on asset size to prevent across scale.
     */
    private void setContainerRatio(Asset asset) {
        Integer assetWidth = asset.getWidth();
        Integer assetHeight = asset.getHeight();

        // the ratio is computed against half of the asset height
        float containerWidth = assetWidth != null ? assetWidth : 1;
        float containerHeight = assetHeight != null ? assetHeight : 1;
        containerHeight = containerHeight / 2;

        // Ratio is width over half the height; a 480 x 640 asset gives 480 / 320 = 1.5.
        mImageContainer.setRatio(containerWidth / containerHeight);
    }

    /**
     * Show loading placeholder and start blinking animation.
     */
    private void loadWaitingAnimation() {
        Log.d(TAG, "loadWaitingAnimation: ");
        // Load preview drawable
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                com.jalsanor.android.messages.fbmessenger.R.anim.pulse);
        mImageView.setAnimation(animation);
        mImageView.setImageResource(com.jalsanor.android.messages.fbmessenger.R.drawable.loading_placeholder);
        mImageView.setVisibility(View.VISIBLE);

        mBackgroundView.setVisibility(View.VISIBLE);
    }

    /**
     * Load the head bitmap into the head target.
     */
    protected void loadHeadBitmap(Head head, RLDirector director) {
        // A new head target is created for every load and stored in the field.
        mHeadTarget = getHeadTarget(head, director);
        Glide.with(getContext())
                .load(head.imageURL)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHeadTarget);
    }

    /**
     * Start loading main asset. Load card will show as soon as it will be rendered.
     *
     * @param assetUrl - url of the main asset
     */
    private void loadMainAsset(String assetUrl) {
        Log.d(TAG, "loadMainAsset");
        mSceneView.setItemId(assetUrl);
        Glide.with(getContext())
                .load(assetUrl)
                .downloadOnly(mMainAssetTarget);
    }

    /**
     * Remove waiting animation. Will be called when card is ready for show (shown).
     */
    @Override
    public void onReady() {
        // Posting to the item view runs the visibility change on its UI thread after current work,
        // whichever thread reports readiness.
        itemView.post(() -> {
            Log.d(TAG, "change visibility");
            mImageView.setVisibility(View.GONE);
            mBackgroundView.setVisibility(View.GONE);
            mImageView.clearAnimation();
        });
    }

    /**
     * Show the loading animation again when the scene is released.
     */
    @Override
    public void onReleased() {
        loadWaitingAnimation();
    }

    @Override
    public void onSceneFailedToCreate() {
    }

    /**
     * Called only once, from the constructor; the returned target receives every main asset
     * download for this holder.
     */
    protected abstract AssetTarget createTarget(RLDirector director);

    /**
     * Called on each head load, after bind has passed a non-null head.
     */
    protected abstract HeadTarget getHeadTarget(Head head, RLDirector director);

    /**
     * Called during bind after mCard is set, so implementations may read mCard.
     */
    protected abstract Asset getMainAsset();

    @Override
    public void state(int frameCount, boolean created, File drawable, String id) {

    }

    @Override
    public void recycle() {
        mSceneView.recycle();
    }

    protected Context getContext() {
        return mImageView.getContext();
    }
}
