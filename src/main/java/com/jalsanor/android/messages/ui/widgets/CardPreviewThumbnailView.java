/*
 * Shows a card template's thumbnail scene in a CardThumbnailSceneView, covered by a pulsing
 * placeholder on a black background until the scene view reports ready. setCardVariation supplies
 * the preview asset and cast count, and Glide downloads the asset into an InitialThumbTarget. When
 * that download completes, each role gets a ghost head; onReady later loads real heads from
 * mCastings and ghosts for unfilled roles. Real head bitmaps reach the scene only once
 * mSceneIsReady is set. Callers can also map a touch point to a role index, register a ready
 * listener and request a snapshot.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.utilities.JawUtils;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.gilde.ThumbTarget;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneActorResource;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.jalsanor.android.render_library.v2.widgets.CardThumbnailSceneView;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * This widget is used to show the thumbnail image for a template.
 * It encapsulates the CardThumbnailSceneView. The scene view is
 * used to display the scene chosen by the user with the faces
 * selected by the user.  The loading image/animation for the scene view is
 * controlled via this view.
 *
 */
public class CardPreviewThumbnailView extends FrameLayout implements SceneView.OnSceneViewReadyListener {
    private static final String TAG = Log.getNormalizedTag(CardPreviewThumbnailView.class);

    @BindView(R.id.scene_view)
    protected CardThumbnailSceneView mSceneView;
    @BindView(R.id.pulsing_view)
    protected ImageView mPulsingView;
    @BindView(R.id.background)
    protected View mBackgroundView;
    @BindView(R.id.scene_container)
    protected RatioFrameLayout mSceneContainer;
    @BindView(R.id.debug_tv)
    protected TextView mDebugTextView;

    private Asset mPreviewAsset;
    /**
     * -1 means no card variation has been set yet; initHeadsInScene returns early on it and the
     * loop in updateHeadsInScene runs zero times.
     */
    private int mCastCount = -1;
    /**
     * Set only inside the block that onReady posts to the UI thread, and read by updateHeadTexture
     * so real heads are not pushed into a scene that isn't ready.
     */
    private boolean mSceneIsReady;
    /**
     * Maps a role index to a head id that Head.find resolves; roles missing from the map get the
     * ghost head. setCastings replaces the whole map rather than merging into it.
     */
    private HashMap<Integer, Long> mCastings;
    private RLDirector mDirector;
    private SceneReadyListener mSceneReadyListener;
    /**
     * A single download target reused for every preview load; it is built with the director so
     * ThumbTarget can hand the downloaded file to the scene.
     */
    private InitialThumbTarget mThumbTarget;

    public CardPreviewThumbnailView(@NonNull final Context context) {
        super(context);
        init(null);
    }

    public CardPreviewThumbnailView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardPreviewThumbnailView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CardPreviewThumbnailView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr, @StyleRes final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Shared by all constructors. Views must be inflated and bound first, because mSceneContainer
     * is null until ButterKnife.bind runs.
     */
    private void init(@Nullable final AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(com.jalsanor.android.messages.fbmessenger.R.layout.widget_card_preview_thumb, this, true);
        ButterKnife.bind(this);

        if (attrs != null) {
            // Reads the RatioFrameLayout styleable from the XML attributes, using the container's
            // current ratio when the attribute is absent. The finally block recycles the
            // TypedArray even if setRatio throws.
            final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout, 0, 0);
            try {
                mSceneContainer.setRatio(typedArray.getFloat(0, mSceneContainer.getRatio()));
            } finally {
                typedArray.recycle();
            }
        }

        // Created before any head update can run, so the containsKey calls in updateHeadsInScene
        // have a map to read; setCastings must not pass null while a cast count is set.
        mCastings = new HashMap<>();

        setupScene();

        // show the loading animation until the scene is ready
        showLoadWaitingAnimation();

        // During construction mCastCount is still -1, so this returns at once; ghost heads appear
        // only after setCardVariation and the preview download.
        initHeadsInScene();
    }

    private void setupScene() {
        // InitialThumbTarget is given this director to load the downloaded preview file into the
        // scene.
        mDirector = RLDirector.create(mSceneView);
        mThumbTarget = new InitialThumbTarget(mDirector);

        // Registers this view so that onReady, onReleased and the other scene callbacks arrive
        // here.
        mSceneView.setSceneViewReadyListener(this);
    }

    /**
     * Runs at construction, before each new preview load and when the scene is released; onReady
     * hides these views and clears the animation again.
     */
    private void showLoadWaitingAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(mPulsingView.getContext(), com.jalsanor.android.messages.fbmessenger.R.anim.pulse);
        mPulsingView.setAnimation(animation);
        mPulsingView.setImageResource(com.jalsanor.android.messages.fbmessenger.R.drawable.loading_placeholder);
        mBackgroundView.setBackgroundColor(Color.BLACK);
        mBackgroundView.setVisibility(VISIBLE);
        mPulsingView.setVisibility(VISIBLE);
    }

    private void loadPreviewImage() {
        Log.d(TAG, "Load castingThumbnail " + mPreviewAsset.getCdnUrl());

        // downloadOnly fetches the file without decoding it, and InitialThumbTarget receives a
        // File. mPreviewAsset must be non-null here, and only the non-null branch of
        // setCardVariation calls this.
        Glide.with(getContext())
             .load(mPreviewAsset.getCdnUrl())
             .downloadOnly(mThumbTarget);
    }

    /**
     * Runs after the scene is ready and whenever the castings change. For example, with mCastCount
     * 3 and castings {1: id}, role 1 gets that head and roles 0 and 2 get the ghost. Each load
     * finishes asynchronously, so roles may update in any order.
     */
    private void updateHeadsInScene() {
        Log.d(TAG, "updateHeadsInScene()");

        for (int i = 0; i < mCastCount; i++) {
            if (mCastings.containsKey(i)) {
                // The head's imageURL is loaded only to trigger the target; the target then builds
                // the jaw bitmaps from the Head itself.
                final Head head = Head.find(mCastings.get(i));
                Glide.with(getContext())
                     .load(head.imageURL)
                     .asBitmap()
                     .into(new UpdateHeadTextureTarget(head, i));
            } else {
                Glide.with(getContext())
                     .load(com.jalsanor.android.messages.fbmessenger.R.drawable.img_ghost_head)
                     .asBitmap()
                     .into(new UpdateGhostTextureTarget(i));
            }
        }
    }

    /**
     * Tells the scene how many roles exist, then loads the ghost bitmap once per role. It runs
     * again when the preview file arrives, so the newly loaded scene gets its placeholders.
     */
    private void initHeadsInScene() {
        Log.d(TAG, "initHeadsInScene");

        if (mCastCount == -1) {
            return;
        }

        mSceneView.setCastCount(mCastCount);

        for (int i = 0; i < mCastCount; i++) {
            Glide.with(getContext())
                 .load(com.jalsanor.android.messages.fbmessenger.R.drawable.img_ghost_head)
                 .asBitmap()
                 .into(new UpdateGhostTextureTarget(i));
        }
    }

    /**
     * Heads that arrive before the scene is ready are dropped, not queued. After onReady,
     * updateHeadsInScene reloads the ones stored in mCastings.
     */
    private void updateHeadTexture(final int role, final HeadBitmaps headBitmaps) {
        Log.d(TAG, "updateHeadTexture for role " + role + "; scene ready? " + mSceneIsReady);

        if (mSceneIsReady) {
            mSceneView.setHeadForRole(role, headBitmaps);
        }
    }

    @Override public void onReady() {
        // post runs the block on the UI thread, because it changes view visibility and starts
        // Glide loads.
        post(new Runnable() {
            @Override public void run() {
                Log.d(TAG, "sceneView ready");
                mSceneIsReady = true;
                mPulsingView.setVisibility(GONE);
                mBackgroundView.setVisibility(GONE);
                mPulsingView.clearAnimation();
                // Ghost heads set earlier are replaced here, now that real heads will be accepted.
                updateHeadsInScene();

                if (mSceneReadyListener != null) {
                    mSceneReadyListener.onReady();
                }
            }
        });
    }

    @Override public void onSceneFailedToCreate() {
    }

    /**
     * Shows the placeholder again once the scene releases its content.
     */
    @Override public void onReleased() {
        showLoadWaitingAnimation();
    }

    @Override
    public void state(final int payloadType, final boolean success, final File file, final String msg) {
    }

    /**
     * Converts the view point into scene coordinates and finds the actor layer whose frame centre
     * is closest. It returns that actor's index in the scene's actor resource list, which serves
     * as the role. It returns -1 when no layer is found or its resource is not in the list.
     */
    public int getNearestRole(final PointF point) {
        final PointF scenePoint = mSceneView.scenePointForViewPoint(point);
        final RLRenderLayer closestRenderLayer = mSceneView.getScene().getCurrentActorRenderLayerClosestToPointByFrameCenter(scenePoint);

        if (closestRenderLayer != null) {
            final RectF layerBounds = closestRenderLayer.getFrameRectF();
            final RectF layerBoundsInViewCoords = mSceneView.viewRectForSceneRect(layerBounds);
            final PointF layerCenterInViewCoords = new PointF(layerBoundsInViewCoords.centerX(), layerBoundsInViewCoords.centerY());
            layerBoundsInViewCoords.left += mSceneView.getLeft();
            layerBoundsInViewCoords.top += mSceneView.getTop();
            layerCenterInViewCoords.y += mSceneView.getTop();

            final List<RLSceneActorResource> resources = mSceneView.getScene().getAllActorResources();

            for (int i = 0; i < resources.size(); i++) {
                final RLSceneActorResource resource = resources.get(i);

                // Compares by identity, so the layer's resource must be the same object as the one
                // held in the list.
                if (resource == closestRenderLayer.getResource()) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * cardVariation and its assets must be non-null. Without a casting thumbnail, only a white
     * background is shown; the cast count is still stored, but no ghost heads are loaded here.
     */
    public void setCardVariation(final CardVariation cardVariation) {
        mPreviewAsset = cardVariation.getAssets().getCastingThumbnail();
        mCastCount = cardVariation.getCastCount();

        // if the variation doesn't specify a casting thumbnail then just show a white background
        if (mPreviewAsset == null) {
            mBackgroundView.setBackgroundColor(Color.WHITE);
            mBackgroundView.setVisibility(VISIBLE);
        } else {
            // set the ratio on the scene container
            final Integer width  = mPreviewAsset.getWidth();
            final Integer height = mPreviewAsset.getHeight();

            // A missing dimension counts as 1, and the height is halved before dividing. For
            // example, width 400 and height 400 give 400 / 200 = 2.0, and with both null the ratio
            // is 1 / 0.5 = 2.0.
            mSceneContainer.setRatio((width != null ? width : 1) / ((height != null ? height : 1) / 2f));

            //  show the loading animation
            mSceneView.setMediaFile(null);
            showLoadWaitingAnimation();
            loadPreviewImage();

            initHeadsInScene();
        }
    }

    /**
     * The map is kept by reference. Heads are reloaded for every role below mCastCount, but
     * updateHeadTexture ignores them until the scene is ready.
     */
    public void setCastings(final HashMap<Integer, Long> castings) {
        Log.d(TAG, "setCastings");
        mCastings = castings;
        updateHeadsInScene();
    }

    public void setSceneReadyListener(final SceneReadyListener listener) {
        mSceneReadyListener = listener;
    }

    /**
     * Show the head for the provided role.
     *
     * @param head     The head to update
     * @param imageUrl The URL of the head image
     * @param role     The role to set the head
     */
    public void setHeadForRole(final Head head, final String imageUrl, final int role) {
        // The image at imageUrl is fetched only to drive the target. The texture itself comes from
        // JawUtils.cutJaw on head and is dropped if the scene is not ready yet.
        Glide.with(getContext())
             .load(imageUrl)
             .asBitmap()
             .into(new UpdateHeadTextureTarget(head, role));
    }

    public void getSnapshot(final Action1<Bitmap> bitmapAction1) {
        // Adapts the scene view's snapshot callback to an RxJava Action1, passing on only the
        // bitmap and discarding the renderer argument.
        mSceneView.getSnapshot((renderer, bitmap) -> bitmapAction1.call(bitmap));
    }

    /**
     * Lets ThumbTarget handle the downloaded preview with the director, then reloads ghost heads
     * for the new scene.
     */
    private class InitialThumbTarget extends ThumbTarget {
        InitialThumbTarget(final RLDirector director) {
            super(director);
        }

        @Override public void onResourceReady(final File resource, final GlideAnimation<? super File> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);

            initHeadsInScene();
        }
    }

    /**
     * Combines the loaded ghost face with two jaw drawables, decoded on each callback, into a
     * HeadBitmaps. Unlike real heads, the result is set on the scene without checking
     * mSceneIsReady.
     */
    private class UpdateGhostTextureTarget extends SimpleTarget<Bitmap> {
        private int mRole;

        UpdateGhostTextureTarget(final int role) {
            mRole = role;
        }

        @Override public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
            final Bitmap rightJaw         = BitmapFactory.decodeResource(getResources(), com.jalsanor.android.messages.fbmessenger.R.drawable.img_ghost_head_jaw);
            final Bitmap leftJaw          = BitmapFactory.decodeResource(getResources(), com.jalsanor.android.messages.fbmessenger.R.drawable.img_ghost_head_without_jaw);
            // The arguments go in this order: the face, then the drawable without a jaw, then the
            // jaw drawable.
            final HeadBitmaps headBitmaps = new HeadBitmaps(resource, leftJaw, rightJaw);
            mSceneView.setHeadForRole(mRole, headBitmaps);
        }
    }


    /**
     * Glide's callback only signals that the image is available, and the face bitmap itself is not
     * used. The jaw-cut result goes through updateHeadTexture.
     */
    private class UpdateHeadTextureTarget extends SimpleTarget<Bitmap> implements JawUtils.JawCutListener {
        private final Head mHead;
        private final int mRole;

        UpdateHeadTextureTarget(final Head head, final int role) {
            mHead = head;
            mRole = role;
        }

        @Override public void onResourceReady(final Bitmap face, final GlideAnimation<? super Bitmap> glideAnimation) {
            JawUtils.cutJaw(mHead, this);
        }

        @Override
        public void onJawCut(final HeadBitmaps headBitmaps) {
            updateHeadTexture(mRole, headBitmaps);
        }
    }

    /**
     * Called from onReady on the UI thread, after the placeholder is hidden and the head loads
     * have started.
     */
    public interface SceneReadyListener {
        void onReady();
    }
}
