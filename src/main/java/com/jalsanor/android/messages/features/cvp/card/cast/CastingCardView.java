/*
 * Shows a live thumbnail of a card, held to an aspect ratio, with chosen heads cast into its
 * roles. The view inflates its thumbnail layout into itself and reads ratio, base and background
 * colour from XML attributes. It shows a pulsing placeholder until the scene view reports its
 * first frame. setCardVariation builds a role-to-head casting through the shared RLDirectorManager
 * and creates a thumb director for the scene view. It registers this view as the scene-ready
 * listener and starts processing the preview asset; later head swaps go to the manager as events.
 * When the scene is released the placeholder returns, and an optional SceneReadyListener hears
 * when the first frame is up.
 */
package com.jalsanor.android.messages.features.cvp.card.cast;

import com.jalsanor.android.messages.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.databinding.WidgetCardPreviewThumbBindingImpl;
import com.jalsanor.android.messages.directors.RLDirectorEvent;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.directors.card.RLCardThumbDirector;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.render_library.widgets.SceneView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CastingCardView extends RatioFrameLayout implements SceneView.OnSceneViewReadyListener {
    public static final String TAG = JJLog.getNormalizedTag("CastingCardView");

    public WidgetCardPreviewThumbBindingImpl binding;

    public Asset mPreviewAsset;
    public Card mCard;

    /**
     * Null until setCardVariation reaches a variation with a casting thumbnail; a later call that
     * returns early leaves the previous director in place.
     */
    public RLCardThumbDirector mDirector;
    /**
     * Placeholder background colour; 0 (transparent) unless the XML attribute or
     * setCardBackgroundColor supplies one.
     */
    public int mCardBackgroundColor;
    public RLDirectorManager mRLDirectorManager;
    public SceneReadyListener mSceneReadyListener;

    public CastingCardView(Context context) {
        super(context);
        init(null);
    }

    public CastingCardView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CastingCardView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Every constructor ends here; the binding must exist before showLoadWaitingAnimation runs,
     * since that method touches the pulsing and background views.
     */
    public final void init(AttributeSet attrs) {
        final DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(getContext());
        mRLDirectorManager = (RLDirectorManager) appComponent.rLDirectorManagerProvider.get();
        FirebaseCrashlytics firebaseCrashlytics = (FirebaseCrashlytics) appComponent.provideFirebaseCrashlyticsProvider.get();

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToParent is true, so the inflated thumbnail layout becomes this view's child.
        binding = (WidgetCardPreviewThumbBindingImpl) DataBindingUtil.inflate(layoutInflater,
                R.layout.widget_card_preview_thumb, this, true, null);

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.RatioFrameLayout,
                    0, 0);
            // Falls back to ratio 1.77 and base 0 when the layout does not set them.
            setRatio(a.getFloat(R.styleable.RatioFrameLayout_rfl_ratio, 1.77F));
            setBase(a.getInt(R.styleable.RatioFrameLayout_rfl_base, 0));
            a.recycle();

            a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CastingCardView,
                    0, 0);
            // Read before showLoadWaitingAnimation so the first placeholder already uses this
            // colour; with no attrs it stays 0.
            mCardBackgroundColor = a.getColor(R.styleable.CastingCardView_cardPreviewBackgroundColor, 0);
            a.recycle();
        }

        showLoadWaitingAnimation();
    }

    @Override
    public void state(String state, int nodeNum, boolean nodeValue) {

    }

    @Override
    public void onFirstFrameReady() {
        // Posting to the view's queue runs the visibility changes and the listener call on the
        // main thread, whatever thread reports the frame.
        post(() -> {
            JJLog.d(TAG, "sceneView ready");
            binding.pulsingView.setVisibility(GONE);
            binding.background.setVisibility(GONE);
            binding.pulsingView.clearAnimation();

            if (mSceneReadyListener != null) {
                mSceneReadyListener.onSceneReady();
            }
        });
    }

    @Override
    public void onReleased() {
        // Brings the placeholder back so a released scene stays covered until a new first frame
        // arrives.
        showLoadWaitingAnimation();
    }

    @Override
    public void onSceneFailedToCreate() {
    }

    @Override
    public void onVideoEnded() {

    }

    public void setCardVariation(Card card, CardVariation cardVariation, HashMap<Integer, Long> headIdsByRole) {
        // A null variation, or one without a casting thumbnail, leaves a plain white background
        // and creates no director.
        if (null == cardVariation) {
            binding.background.setBackgroundColor(Color.WHITE);
            binding.background.setVisibility(VISIBLE);
            return;
        }

        // mCard is stored even when the thumbnail check below then returns early.
        mCard = card;
        mPreviewAsset = cardVariation.getAssets().getCastingThumbnail();
        if (null == mPreviewAsset) {
            binding.background.setBackgroundColor(Color.WHITE);
            binding.background.setVisibility(VISIBLE);
            return;
        }

        // Clears the scene's current media and shows the placeholder before the new asset loads.
        binding.sceneView.setMediaFile(null);
        showLoadWaitingAnimation();

        HashMap headsByRole = mRLDirectorManager.createCastingByHeadIds(headIdsByRole, cardVariation);
        mDirector = mRLDirectorManager.createCardThumbDirector(binding.sceneView, "");
        // Registered before prepare and processAsset so that the first-frame callback reaches this
        // view.
        mDirector.sceneViewReadyListener = this;
        mDirector.prepare();
        mDirector.processAsset(binding.sceneView, mPreviewAsset.getCdnUrl(), mCard, cardVariation, headsByRole);
    }

    public RLCardThumbDirector getDirector() {
        return mDirector;
    }

    @SuppressWarnings("ConstantConditions")
    public void setHeadForRole(final Head head, final int role) {
        // Goes through the manager rather than mDirector; clearHeadForRole sends the same event
        // with a null head.
        mRLDirectorManager.processEvent(new RLDirectorEvent.ChangeHeadEvent(getContext(), role, head));
    }

    public final void clearHeadForRole(final int role) {
        mRLDirectorManager.processEvent(new RLDirectorEvent.ChangeHeadEvent(getContext(), role, null));
    }

    public void setCardBackgroundColor(int cardBackgroundColor) {
        // Stored as well as applied, so later placeholders from showLoadWaitingAnimation reuse
        // this colour.
        mCardBackgroundColor = cardBackgroundColor;
        binding.background.setBackgroundColor(cardBackgroundColor);
    }

    /**
     * Called from init, onReleased and setCardVariation; it always repaints the background with
     * mCardBackgroundColor and shows both placeholder views.
     */
    public final void showLoadWaitingAnimation() {
        Animation anim = AnimationUtils.loadAnimation(binding.pulsingView.getContext(), R.anim.pulse);
        binding.pulsingView.setAnimation(anim);
        binding.pulsingView.setImageResource(R.drawable.loading_placeholder);
        binding.background.setBackgroundColor(mCardBackgroundColor);
        binding.background.setVisibility(VISIBLE);
        binding.pulsingView.setVisibility(VISIBLE);
    }

    public void setSceneReadyListener(SceneReadyListener sceneReadyListener) {
        mSceneReadyListener = sceneReadyListener;
    }

    /**
     * Hands the frame the scene view shows now to onMade.
     */
    public void makeCard(Consumer<Bitmap> onMade) throws Exception {
        onMade.accept(binding.sceneView.getBitmap());
    }

    /**
     * Told on the main thread once the card's first frame is shown.
     */
    public interface SceneReadyListener {
        void onSceneReady();
    }
}
