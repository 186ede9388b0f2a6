/*
 * Plays a message animation featuring the user's chosen head on a scene view, lets the user place
 * colored text over it, and supplies that content and an encoder to the share screen. onCreate
 * resolves the message and head from the intent or from saved state, records the view in recent
 * activity, creates a message director through the director manager, starts asset processing and
 * adds the share fragment. The director calls back through onFirstFrameReady, which removes the
 * placeholder and tells the fragment the scene is ready. For export, getContentForShare draws the
 * text overlay into a bitmap sprite layer and caches the result. encodeStarted frees the
 * director's renderer and player and starts a new encoder director; encodeFinished rebuilds the
 * renderer. Head changes from the face picker or the default-head view model become change-head
 * events and force the texture view to redraw.
 */
package com.jalsanor.android.messages.features.cvp.message;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.facebook.internal.CallbackManagerImpl;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Event;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.databinding.ActivityMakeMessageBindingImpl;
import com.jalsanor.android.messages.directors.RLDirectorEvent;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.directors.base.RLEncoderDirector;
import com.jalsanor.android.messages.directors.base.RLEncoderPayload;
import com.jalsanor.android.messages.directors.message.RLMessageAVCDirector;
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment;
import com.jalsanor.android.messages.features.cvp.ExportDataProvider;
import com.jalsanor.android.messages.features.head.casting.MyFacesActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel;
import com.jalsanor.android.messages.features.useractivity.ActivityItem;
import com.jalsanor.android.messages.features.useractivity.CardActivityItem;
import com.jalsanor.android.messages.features.useractivity.GifActivityItem;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.store.ActivityItemNewestFirstComparator;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.messages.utilities.export.TextOverlayColor;
import com.jalsanor.android.render_library.encoders.EncoderDirector;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLSpriteRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneImageResource;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLPoint;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.widgets.SceneView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.encoding.AbstractDecoder;

/**
 * Serves as its own scene-ready listener, gesture transform listener, export data provider and
 * encoder director, so the share flow talks to this single object.
 */
public class ShareMessageActivity extends BaseActivity
        implements SceneView.OnSceneViewReadyListener,
        TransformationByGestureView.OnTransformListener,
        ExportDataProvider,
        EncoderDirector {

    public static final String TAG = JJLog.getNormalizedTag(ShareMessageActivity.class.getSimpleName());
    /**
     * Keys for the saved instance state bundle; they are written in onSaveInstanceState and read
     * back in onCreate only when savedInstanceState is non-null.
     */
    private static final String OUTSTATE_ADD_TEXT = "out_state_add_text";
    private static final String OUTSTATE_TEXT_TRANSLATION_X = "text_translation_x";
    private static final String OUTSTATE_TEXT_TRANSLATION_Y = "text_translation_y";
    private static final String OUTSTATE_TEXT_ROTATION = "text_rotation";
    private static final String OUTSTATE_TEXT_SCALE_X = "text_scale_x";
    private static final String OUTSTATE_TEXT_SCALE_Y = "text_scale_y";
    private static final String OUTSTATE_TEXT_COLOR = "text_color";
    private static final String OUTSTATE_MESSAGE = "message";
    private static final String OUTSTATE_HEAD_ID = "head_id";

    /**
     * Intent extra keys. PARAM_MESSAGE and PARAM_HEAD_ASSET_ID are read from the launch intent,
     * while PARAM_MESSAGE and PARAM_HEAD are read from the face picker's result intent.
     */
    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_HEAD = "headid";
    private static final String PARAM_HEAD_ASSET_ID = "head_id";

    public boolean mContainerMarginsAlreadySettled;
    /**
     * Created in onCreate and handed every activity result at the end of onActivityResult.
     */
    public CallbackManagerImpl mFacebookCallbackManager;

    /**
     * Current overlay color. It is saved by enum name and restored with valueOf, so a renamed
     * constant would make restoring fail.
     */
    public TextOverlayColor mTextOverlayColor = TextOverlayColor.WHITE;
    /**
     * Transform values that are saved with the state and, on recreation, reapplied to the edit
     * text when text is shown.
     */
    public float mTextTranslationX;
    public float mTextTranslationY;
    public float mTextRotation;
    public float mTextScaleX;
    public float mTextScaleY;

    /**
     * Cache for getContentForShare. It stays set until clearContentForShare nulls it, so later
     * calls return the same content even if the text changes.
     */
    public ExportContent.GifExportContent mExportContent;

    /**
     * Set by the keyboard-visibility listener and by onConfigurationChanged to track whether text
     * editing is currently open.
     */
    public boolean editTextShown;

    /**
     * Non-null only from encodeStarted until encodeFinished; cancelEncoding does nothing while it
     * is null.
     */
    public RLEncoderDirector mEncoderDirector;

    /**
     * False after onCreate and onPause, and true once the director reports its first frame.
     */
    public boolean mFrameOnScreen;
    /**
     * When true, onResume sends one resume-by-user event and then clears the flag.
     */
    public boolean mResumePlayerOnResume;
    /**
     * While true, the first frame is paused as soon as it appears, and each onResume sends a
     * resume event so a frame can be drawn and then frozen.
     */
    public boolean mRoktSheetVisible;
    public ActivityMakeMessageBindingImpl binding;

    public RLDirectorManager mRLDirectorManager;

    public UserActivityStore mUserActivityStore;

    public HeadsRepository headsRepository;

    public PersonsRepository personsRepository;

    public RLMessageAVCDirector mDirector;
    public Message mMessage;
    public Head mHead;
    /**
     * Turned on by changeTextColor and saved with the state. It decides whether the text overlay
     * is drawn for export and whether the edit text is visible after onCreate.
     */
    public boolean mShowTextOnAllTabs;
    public DefaultHeadViewModel defaultHeadViewModel;

    /**
     * Rebuilds the store's recent views with this message at the front. Earlier GIF entries with
     * the same content are removed, and GIF, non-clip card and clip card entries are each capped
     * at 20. The store is read three times, once for each kind.
     */
    public final void addToUserActivity() {
        // Without a head there is no id for the GIF item, so nothing is recorded.
        if (mHead == null) {
            JJLog.w("ShareMessageActivity", "mHead is null");
            return;
        }

        // The item is stamped with the current time, which keeps it at the front after the
        // newest-first sort.
        GifActivityItem viewItem = new GifActivityItem(new Date(), mMessage, mHead.getId());

        List<ActivityItem> gifItems = new ArrayList<>();
        // Only GIF items are kept here, and any with the same content as the new item are dropped,
        // so viewing the same message twice leaves one entry.
        for (ActivityItem activityItem : (List<ActivityItem>) mUserActivityStore.getRecentViews()) {
            if (activityItem instanceof GifActivityItem
                    && !((GifActivityItem) activityItem).sameContent(viewItem)) {
                gifItems.add(activityItem);
            }
        }

        // Card items whose card is not a clip; clip cards are collected separately below so each
        // kind gets its own cap of 20.
        List<ActivityItem> cardItems = new ArrayList<>();
        for (ActivityItem activityItem : (List<ActivityItem>) mUserActivityStore.getRecentViews()) {
            if (activityItem instanceof CardActivityItem
                    && !((CardActivityItem) activityItem).getCard().isClip()) {
                cardItems.add(activityItem);
            }
        }

        List<ActivityItem> clipItems = new ArrayList<>();
        for (ActivityItem activityItem : (List<ActivityItem>) mUserActivityStore.getRecentViews()) {
            if (activityItem instanceof CardActivityItem
                    && ((CardActivityItem) activityItem).getCard().isClip()) {
                clipItems.add(activityItem);
            }
        }

        // The new view goes first; at most 20 entries of each kind are kept
        gifItems.add(0, viewItem);
        // take keeps the first 20 entries in list order. With 24 older GIFs plus the new one, the
        // last five in that order are lost. Items that are neither GIF nor card items fall into
        // none of the three lists and are dropped.
        mUserActivityStore.setRecentViews(
                CollectionsKt.sortedWith(
                        CollectionsKt.plus(
                                CollectionsKt.plus(
                                        CollectionsKt.take(gifItems, 20),
                                        CollectionsKt.take(cardItems, 20)),
                                CollectionsKt.take(clipItems, 20)),
                        new ActivityItemNewestFirstComparator()));
    }

    /**
     * Shows the color picker and enables the edit text at once. Selection, focus and the soft
     * keyboard are posted so they happen after the enabled state has been applied.
     */
    public final void allowEditText() {
        binding.makeMessageTextColorPicker.setVisibility(View.VISIBLE);
        binding.editText.setEnabled(true);
        binding.editText.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Selecting the whole text means the first keystroke replaces the current
                        // text.
                        binding.editText.setSelection(0, binding.editText.getText().toString().length());
                        binding.editText.setFocusableInTouchMode(true);
                        binding.editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(binding.editText, 0);
                    }
                });
    }

    @Override
    public final void cancelEncoding() {
        if (mEncoderDirector != null) {
            mEncoderDirector.cancelEncoding();
        }
    }

    /**
     * Text color is applied as the fill color, and the stroke color is set as the shadow color
     * with the existing radius and offsets, which gives an outline.
     */
    public final void changeTextColor(TextOverlayColor newColor) {
        int fillColor = getResources().getColor(newColor.fillColor, null);
        int strokeColor = getResources().getColor(newColor.strokeColor, null);
        binding.editText.setTextColor(fillColor);
        binding.editText.setShadowLayer(
                binding.editText.getShadowRadius(),
                binding.editText.getShadowDx(),
                binding.editText.getShadowDy(),
                strokeColor);

        // Asks the texture view to redraw instead of keeping the previous frame, so the new color
        // shows.
        binding.textureView.setShouldRewritePrevious(true);
        mTextOverlayColor = newColor;
        // Choosing a color also marks the text as shown, so from then on the overlay is exported
        // and saved with the state.
        mShowTextOnAllTabs = true;
    }

    @Override
    public final void clearContentForShare() {
        mExportContent = null;
    }

    @Override
    public final void encodeFinished(boolean isCompleted) {
        JJLog.d(TAG, "encodeFinished invoked " + isCompleted);

        if (mEncoderDirector != null) {
            mEncoderDirector.encodeFinished();
            mEncoderDirector = null;
        }

        if (mDirector != null) {
            mDirector.maybeCreateRenderer();
            mDirector.maybeRenderScene();
        }
    }

    @Override
    public final void encodeStarted(
            File targetFile,
            int sizeDivider,
            Exporter encoderProgressListener,
            RLRenderLayer renderLayer,
            Bitmap previewBitmap,
            boolean shouldWatermark) {
        JJLog.d(TAG, "encodeStarted invoked for [" + targetFile + "] [" + sizeDivider + "]");

        RLEncoderPayload.Extras extras =
                new RLEncoderPayload.Extras(targetFile, sizeDivider, renderLayer, previewBitmap);
        // The payload is taken from the director before its renderer is released.
        RLEncoderPayload payload = mDirector.createEncoderPayload(extras);

        // The encoder needs the renderer idle, so release it and the player while encoding.
        mDirector.releaseRenderer();
        mDirector.maybeReleaseExoPlayer(true, false);

        // A new encoder director is made for each encode; encodeFinished discards it.
        mEncoderDirector = new RLEncoderDirector(this);
        mEncoderDirector.setEncoderProgressListener(encoderProgressListener);
        mEncoderDirector.mWatermark = shouldWatermark ? Watermark.JALSANOR : Watermark.NONE;
        mEncoderDirector.start(payload);
    }

    @Override
    public final ExportContent getContentForShare() {
        if (mExportContent != null) {
            return mExportContent;
        }

        if (mShowTextOnAllTabs) {
            RLSpriteRenderLayer textRenderLayer = null;
            Bitmap textBmp = bitmapTextOverlay();
            if (textBmp != null) {
                // The bitmap is given directly on the resource, with a single layer.
                RLSceneImageResource resource = new RLSceneImageResource("text", 0);
                resource.resId = -1;
                resource.bitmap = textBmp;
                resource.layerCount = 1;
                resource.maskIsBlackDrawnWhiteIgnored = true;
                RLSize textFrameSize = RLSize.ZERO; // force bitmap size
                resource.renderSize = textFrameSize;
                // Converts view pixels to scene-frame units. Example: a 1920-high frame shown in a
                // 960-high texture view gives a ratio of 2.
                float canvasToFramesizeRatio =
                                mDirector.mScene.getFrameSize().height
                                        / binding.textureView.getHeight();

                // The anchor is the view's pivot converted to frame units and scaled like the
                // bitmap. Example: pivotX 150, ratio 2 and scaleX 1.5 give 450.
                float pivotX =
                        binding.editText.getPivotX()
                                * canvasToFramesizeRatio
                                * binding.editText.getScaleX();
                float pivotY =
                        binding.editText.getPivotY()
                                * canvasToFramesizeRatio
                                * binding.editText.getScaleY();
                resource.anchorPoint = new RLPoint(pivotX, pivotY);

                // Position of the pivot on screen in frame units. Example: left 100, pivotX 150
                // and translationX 50 put it at 300 px, which is 600 at ratio 2.
                float translateX =
                        (binding.editText.getLeft()
                                        + binding.editText.getPivotX()
                                        + binding.editText.getTranslationX())
                                * canvasToFramesizeRatio;
                float translateY =
                        (binding.editText.getTop()
                                        + binding.editText.getPivotY()
                                        + binding.editText.getTranslationY())
                                * canvasToFramesizeRatio;

                // Sprite scale is 1 because the view's scale is already applied when the bitmap is
                // drawn; the rotation is the view's rotation around the Z axis.
                textRenderLayer =
                        new RLSpriteRenderLayer(
                                resource,
                                new RL3DPoint(translateX, translateY, 0f),
                                new RL3DPoint(1f, 1f, 1f),
                                new RL3DPoint(0f, 0f, binding.editText.getRotation()));
            }

            // The content also carries the raw text and color along with the rendered layer. If no
            // bitmap could be made, the layer is null.
            mExportContent = new ExportContent.GifExportContent(mMessage, mHead,
                    binding.editText.getText().toString(), mTextOverlayColor, textRenderLayer);
        } else {
            // Without shown text, the message and head are exported with no overlay.
            mExportContent = new ExportContent.GifExportContent(mMessage, mHead, null, null, null);
        }

        return mExportContent;
    }

    @Override
    public final ContentItem getContentItem() {
        return mMessage;
    }

    @Override
    public final EncoderDirector getEncoderDirector() {
        // The activity itself handles encode start, finish and cancel.
        return this;
    }

    @Override
    public final CallbackManagerImpl getFacebookCallbackManager() {
        return mFacebookCallbackManager;
    }

    @Override
    public final String getMediaFileName() {
        // The name comes from the director's media file, so it needs the director to have set that
        // file.
        return mDirector.mMediaFile.getName();
    }

    @Override
    public final boolean isDownloadDisabled() {
        return false;
    }

    @Override
    public final boolean isMakeUploadable() {
        return false;
    }

    @Override
    public final boolean isSceneReady() {
        // The scene counts as ready exactly while the director reports that it is playing.
        return mDirector.isPlaying();
    }

    /**
     * Draws the edit text at scene-frame resolution into a pooled ARGB bitmap. It returns null
     * when text is hidden, no scene exists yet, or the scaled size rounds to zero.
     */
    private Bitmap bitmapTextOverlay() {
        if (mShowTextOnAllTabs && mDirector.mScene != null) {
            // dynamic resolution
            String text = binding.editText.getText().toString();

            float canvasToFramesizeRatio =
                    mDirector.mScene.getFrameSize().height / binding.textureView.getHeight();
            // Example: ratio 2 and scaleY 1.5 give renderScale 3, so a 40 px text size is drawn at
            // 120.
            float renderScale = binding.editText.getScaleY() * canvasToFramesizeRatio;

            TextPaint textPaint = binding.editText.getPaint();
            // The view's paint is copied so that changing the size and shadow does not affect the
            // on-screen text.
            textPaint = new TextPaint(textPaint);
            textPaint.setTextSize(textPaint.getTextSize() * renderScale);
            textPaint.setAntiAlias(true);
            textPaint.setSubpixelText(true);
            textPaint.setShadowLayer(
                    binding.editText.getShadowRadius() * renderScale,
                    0,
                    0,
                    binding.editText.getShadowColor());

            float shadowRadius = binding.editText.getShadowRadius() * renderScale;
            // Extra width for the shadow. Example: radius 4 and dx 1 at scale 3 give ceil(12 + 3)
            // = 15 px.
            int shadowCompensationExpansion =
                    (int) Math.ceil(shadowRadius + binding.editText.getShadowDx() * renderScale);
            float shadowCompensationTop =
                    binding.editText.getShadowRadius()
                            - binding.editText.getShadowDy()
                            - binding.editText.getShadowRadius();

            Canvas canvas = new Canvas();

            // Continuing the example: a measured width of 200 becomes 600 + 15 = 615 px and a
            // height of 60 becomes 180. Both axes use the Y-based scale.
            int width =
                    shadowCompensationExpansion
                            + (int) Math.ceil(binding.editText.getMeasuredWidth() * renderScale);
            int height =
                    (int) Math.ceil(binding.editText.getMeasuredHeight() * renderScale);
            JJLog.d(TAG, "w/h = " + width + "; " + height);
            Bitmap bmp;
            if (width == 0 || height == 0) {
                bmp = null;
            } else {
                // The bitmap comes from Glide's pool instead of a fresh allocation, and the text
                // is centered in a layout as wide as the bitmap.
                bmp = Glide.get(this).getBitmapPool().get(width, height, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bmp);
                new StaticLayout(
                                text,
                                textPaint,
                                width,
                                Layout.Alignment.ALIGN_CENTER,
                                1.0f,
                                0.0f,
                                false)
                        .draw(canvas);
            }
            return bmp;
        }
        return null;
    }

    /**
     * Sends a list with the head's person relation, or an empty list when the head has no linked
     * person. It runs in onCreate and on every resume and needs a non-null head.
     */
    public final void logRelationsToAnalytics() {
        ArrayList<String> relations = new ArrayList<>();
        Long personId = headsRepository.findPersonIdForHeadId(mHead.getId());
        if (personId != null) {
            relations.add(personsRepository.find(personId).getRelation());
        }
        analyticsHelper.logHasRelations(relations);
    }

    @Override
    public final void notifyMakeStart() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            mMessage = data.getParcelableExtra(PARAM_MESSAGE);
            mHead = data.getParcelableExtra(PARAM_HEAD);
            addToUserActivity();
            binding.textureView.setShouldRewritePrevious(true);
            RLDirectorEvent.ChangeHeadEvent event = new RLDirectorEvent.ChangeHeadEvent(this, 0, mHead);
            mRLDirectorManager.processEvent(event);
        }
        JJLog.d(TAG, "onActivityResult: " + requestCode + "; " + resultCode + "; " + data);
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        RevampedHomeScreenActivity.launchFromNewTask(this);
        JJLog.d(TAG, "onBackPressed");
        mRLDirectorManager.processEvent(new RLDirectorEvent.OnBackPressedEvent(this));
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks whether a hardware keyboard is available
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            editTextShown = true;
            binding.editText.setVisibility(View.VISIBLE);
            allowEditText();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            binding.makeMessageTextColorPicker.setVisibility(View.INVISIBLE);
            binding.editText.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Hide cursor when no keyboard is available
                            View view = getCurrentFocus();
                            if (view != null) { // might be null
                                // Hiding is posted again on the focused view so it runs after that
                                // view's own pending work.
                                view.post(() -> {
                                    InputMethodManager imm =
                                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                });
                            }
                            binding.editText.setEnabled(false);
                            binding.editText.setSelection(0);
                        }
                    });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_make_message);
        // Dependencies are pulled from the app component by hand, which fills both the base
        // activity's fields and this class's fields.
        DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(this);
        eventBus = appComponent.providesEventBusProvider.get();
        analyticsHelper = appComponent.analyticsHelperProvider.get();
        appComponent.provideFirebaseCrashlyticsProvider.get();
        preferences = appComponent.provideApplicationPreferencesProvider.get();
        accountManager = appComponent.accountManagerProvider.get();
        headManager = appComponent.headManagerProvider.get();
        jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get();
        viewModelProviderFactory = appComponent.daggerViewModelFactory();
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get();
        mRLDirectorManager = appComponent.rLDirectorManagerProvider.get();
        mUserActivityStore = appComponent.provideUserActivityStoreProvider.get();
        headsRepository = appComponent.headsRepositoryProvider.get();
        personsRepository = appComponent.personsRepositoryProvider.get();

        binding.appBarLight.toolbarTitle.setText(getTitle());

        setSupportActionBar(binding.appBarLight.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        binding.coordinatorLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION); // lay out behind the navigation bar

        // On a fresh launch a head id of 0 means no head was passed, so the default head is used.
        // Only this path records the view in recent activity, so recreation does not add
        // duplicates.
        if (savedInstanceState == null) {
            mMessage = getIntent().getParcelableExtra(PARAM_MESSAGE);
            long headId = getIntent().getLongExtra(PARAM_HEAD_ASSET_ID, 0);
            JJLog.d("ShareMessageActivity", "headId= " + headId);
            mHead = headId != 0 ? headsRepository.find(headId) : headsRepository.getDefaultHead();
            addToUserActivity();
        } else {
            // After recreation the message and head come from the saved bundle, and the text
            // transform and color are reapplied only if text was shown.
            mMessage = savedInstanceState.getParcelable(OUTSTATE_MESSAGE);

            long headId = savedInstanceState.getLong(OUTSTATE_HEAD_ID);
            mHead = headsRepository.find(headId);

            mShowTextOnAllTabs = savedInstanceState.getBoolean(OUTSTATE_ADD_TEXT);
            mTextTranslationX = savedInstanceState.getFloat(OUTSTATE_TEXT_TRANSLATION_X);
            mTextTranslationY = savedInstanceState.getFloat(OUTSTATE_TEXT_TRANSLATION_Y);
            mTextRotation = savedInstanceState.getFloat(OUTSTATE_TEXT_ROTATION);
            mTextScaleX = savedInstanceState.getFloat(OUTSTATE_TEXT_SCALE_X);
            mTextScaleY = savedInstanceState.getFloat(OUTSTATE_TEXT_SCALE_Y);
            mTextOverlayColor =
                    TextOverlayColor.valueOf(savedInstanceState.getString(OUTSTATE_TEXT_COLOR));
            if (mShowTextOnAllTabs) {
                binding.editText.setTranslationX(mTextTranslationX);
                binding.editText.setTranslationY(mTextTranslationY);
                binding.editText.setRotation(mTextRotation);
                binding.editText.setScaleX(mTextScaleX);
                binding.editText.setScaleY(mTextScaleY);
                int fillColor = getResources().getColor(mTextOverlayColor.fillColor, null);
                binding.editText.setTextColor(fillColor);
                int strokeColor = getResources().getColor(mTextOverlayColor.strokeColor, null);
                binding.editText.setShadowLayer(
                        binding.editText.getShadowRadius(),
                        binding.editText.getShadowDx(),
                        binding.editText.getShadowDy(),
                        strokeColor);
            }
        }

        // Text edits go to a watcher that is given the texture view.
        binding.editText.addTextChangedListener(
                new MessageTextWatcher(this, binding.textureView));

        mFrameOnScreen = false;

        // The director is created for the texture view with an empty string, and the placeholder
        // stays visible until the first frame.
        mDirector = mRLDirectorManager.createMessageDirector(binding.textureView, "");
        binding.placeholderImageView.setVisibility(View.VISIBLE);
        mDirector.sceneViewReadyListener = this;

        mDirector.shouldAnimateChanged(true);
        mDirector.mWatermark = Watermark.JALSANOR;

        // The media URL comes from the video first, then the bundle, then the thumbnail.
        String mediaUrl = null;
        if (mMessage.getAssets().getVideo() != null) {
            mediaUrl = mMessage.getAssets().getVideo().getCdnUrl();
        } else if (mMessage.getAssets().getBundle() != null) {
            mediaUrl = mMessage.getAssets().getBundle().getCdnUrl();
        } else if (mMessage.getAssets().getThumbnail() != null) {
            mediaUrl = mMessage.getAssets().getThumbnail().getCdnUrl();
        }

        // With no URL the director gets no asset and an error dialog appears, so the placeholder
        // is never hidden.
        if (mediaUrl != null) {
            binding.placeholderImageView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse));
            mDirector.processAsset(binding.textureView, mediaUrl, mMessage, mHead, null);
        } else {
            DialogFactory.showErrorMessage(this, R.string.error_message_invalid_gif_asset);
        }

        analyticsHelper.sendEvent("View Content", "CVP - Template", mMessage.getShortName());
        analyticsHelper.sendEvent("View Content", "CVP - Type", mMessage.getType().title);

        analyticsHelper.setTemplateDiscoveryPath("Gifs");

        Event eventGif = new Event.View.Gif(
                mMessage.getShortName(),
                analyticsHelper.getTemplateDiscoveryPath(),
                analyticsHelper.getHomeScreenTemplateDiscoveryPath());
        Bundle params = eventGif.getParams();
        // The user type defaults to registrant, including when there is no current user. Anonymous
        // takes precedence over paid.
        if (params != null) {
            User currentUser = appComponent.userRepositoryProvider.get().findCurrent();
            String shareUserType = "registrant";
            if (currentUser != null && currentUser.isAnonymous()) {
                shareUserType = "anonymous";
            } else if (currentUser != null && currentUser.isPaid) {
                shareUserType = "subscriber";
            }
            params.putString("shareUserType", shareUserType);
        }

        analyticsHelper
                .getFirebaseAnalytics()
                .logEvent(eventGif.getName(), eventGif.getParams());

        logRelationsToAnalytics();

        binding.editText.setVisibility(mShowTextOnAllTabs ? View.VISIBLE : View.GONE);
        binding.gestureDetectorView.setListener(this);

        mFacebookCallbackManager = new CallbackManagerImpl();

        CoordinatorLayout contentView = binding.coordinatorLayout;
        // The coordinator layout consumes the system window insets, so its children get none.
        ViewCompat.setOnApplyWindowInsetsListener(
                contentView,
                (view, insets) -> insets.consumeSystemWindowInsets());

        // The root is the first child of the content frame; its visible-frame height is compared
        // with the full root height.
        final View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        activityRootView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            private final Rect rect = new Rect();
                            private boolean alreadyOpen;

                            @Override
                            public void onGlobalLayout() {
                                boolean isShown;
                                // A height loss of at least 148 dp is treated as the soft keyboard
                                // being open.
                                int defaultKeyboardHeightDP = 100 + 48;
                                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, defaultKeyboardHeightDP,
                                        activityRootView.getResources().getDisplayMetrics());

                                activityRootView.getWindowVisibleDisplayFrame(rect);

                                // Example: a 2000 px root with a 1200 px visible frame gives 800,
                                // above 444 px (148 dp at density 3), so the keyboard counts as
                                // shown.
                                int heightDiff =
                                        activityRootView.getRootView().getHeight()
                                                - (rect.bottom - rect.top);
                                isShown = heightDiff >= estimatedKeyboardHeight;

                                // Only changes between open and closed are acted on; every other
                                // layout pass returns here.
                                if (isShown == alreadyOpen) {
                                    JJLog.d("Keyboard state", "Ignoring global layout change...");
                                    return;
                                }

                                alreadyOpen = isShown;

                                if (isShown) {
                                    binding.editText.requestFocus();
                                    editTextShown = true;
                                    binding.editText.setVisibility(View.VISIBLE);
                                    allowEditText();
                                } else {
                                    editTextShown = false;
                                    binding.makeMessageTextColorPicker.setVisibility(View.INVISIBLE);
                                    binding.editText.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // hide cursor
                                                    View view = getCurrentFocus();
                                                    if (view != null) { // might be null
                                                        view.post(() -> {
                                                            InputMethodManager imm =
                                                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                        });
                                                    }
                                                    binding.editText.setEnabled(false);
                                                    binding.editText.setSelection(0);
                                                }
                                            });
                                    // When no text has been committed, closing the keyboard hides
                                    // the field again.
                                    if (!mShowTextOnAllTabs) {
                                        binding.editText.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only when it is missing, so after recreation the restored fragment
        // is reused.
        if (fragmentManager.findFragmentById(R.id.share_fragment) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment shareFragment = new ShareAppsFragment();
            Bundle arguments = new Bundle();
            // The fragment receives the head id at creation; later head changes do not update
            // these arguments.
            arguments.putLong("extra_head_id", mHead.getId());
            shareFragment.setArguments(arguments);
            fragmentTransaction.add(
                    R.id.share_fragment,
                    shareFragment);
            fragmentTransaction.commit();
        }

        defaultHeadViewModel = (DefaultHeadViewModel) viewModelProviderFactory.create(DefaultHeadViewModel.class);
        defaultHeadViewModel.getActiveHead();
        // Each non-null head from the view model replaces mHead and goes to the director as a
        // change-head event with a forced redraw; null values are ignored.
        defaultHeadViewModel.defaultHeadLiveData.observe(ShareMessageActivity.this, new Observer<Head>() {
            @Override
            public void onChanged(Head head) {
                if (head == null) return;
                mHead = head;
                binding.textureView.setShouldRewritePrevious(true);
                RLDirectorEvent.ChangeHeadEvent event = new RLDirectorEvent.ChangeHeadEvent(ShareMessageActivity.this, 0, head);
                mRLDirectorManager.processEvent(event);
            }
        });


        // Opens the face picker with request code 1; its result is handled in onActivityResult.
        binding.changeCastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = mMessage;
                Intent intent = new Intent(ShareMessageActivity.this, MyFacesActivity.class);
                intent.putExtra("FROM_GIF_SCREEN", true);
                intent.putExtra("GIF_MESSAGE", message);
                startActivityForResult(intent, 1);
            }
        });
        // Each color button passes a fixed overlay color to changeTextColor.
        binding.pickWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextColor(TextOverlayColor.WHITE);
            }
        });
        binding.pickBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextColor(TextOverlayColor.BLACK);
            }
        });
        binding.pickYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextColor(TextOverlayColor.YELLOW);
            }
        });
        binding.pickPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextColor(TextOverlayColor.PINK);
            }
        });

    }

    @Override
    public final void onFirstFrameReady() {
        mFrameOnScreen = true;
        if (mRoktSheetVisible) {
            JJLog.d(TAG, "first frame is up; freezing it behind the rokt sheet");
            mRLDirectorManager.processEvent(new RLDirectorEvent.OnPauseByUserEvent(this));
        }
        binding.placeholderImageView.post(new Runnable() {
            @Override
            public void run() {
                binding.placeholderImageView.clearAnimation();
                binding.placeholderImageView.setVisibility(View.GONE);
            }
        });
        // Notify the share fragment
        FragmentManager fm = getSupportFragmentManager();
        // The fragment in share_fragment is cast to BaseShareAppsFragment, so it must extend that
        // class.
        BaseShareAppsFragment bsaf = (BaseShareAppsFragment) fm.findFragmentById(R.id.share_fragment);
        if (bsaf != null) {
            bsaf.onSceneReady();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        binding.textureView.onPause();
        mFrameOnScreen = false;
    }

    @Override
    public final void onPaygateResult(int resultCode, Intent intent) {}

    @Override
    public final void onReleased() {

    }

    @Override
    public final void onResume() {
        super.onResume();
        binding.textureView.onResume();

        // The flag is read before the branch so the log can say which case applied.
        if (mResumePlayerOnResume || mRoktSheetVisible) {
            boolean wasThroughRokt = mRoktSheetVisible;
            mResumePlayerOnResume = false;
            JJLog.d(TAG, wasThroughRokt
                ? "back with the rokt sheet up; letting the player draw a frame to freeze"
                : "resuming the player the rokt sheet left paused");
            mRLDirectorManager.processEvent(new RLDirectorEvent.OnResumeByUserEvent(this));
        }

        logRelationsToAnalytics();

        // Focus moves to the text container so the soft keyboard for the edit text is hidden.
        if (mShowTextOnAllTabs) {
            binding.textContainer.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            JJLog.d(TAG, "hide keyboard");
                            // Move focus off the text so the keyboard goes away
                            binding.textContainer.requestFocus();
                            View view = getCurrentFocus();
                            if (view != null) { // might be null
                                view.post(() -> {
                                    InputMethodManager imm =
                                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                });
                            }
                        }
                    });
        }

        analyticsHelper.sendScreen(this, Screen.VIEW_GIF);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(OUTSTATE_ADD_TEXT, mShowTextOnAllTabs);
        outState.putParcelable(OUTSTATE_MESSAGE, mMessage);
        outState.putLong(OUTSTATE_HEAD_ID, mHead.getId());
        outState.putFloat(OUTSTATE_TEXT_TRANSLATION_X, mTextTranslationX);
        outState.putFloat(OUTSTATE_TEXT_TRANSLATION_Y, mTextTranslationY);
        outState.putFloat(OUTSTATE_TEXT_ROTATION, mTextRotation);
        outState.putFloat(OUTSTATE_TEXT_SCALE_X, mTextScaleX);
        outState.putFloat(OUTSTATE_TEXT_SCALE_Y, mTextScaleY);
        outState.putString(OUTSTATE_TEXT_COLOR, mTextOverlayColor.name());
    }

    @Override
    public final void onSceneFailedToCreate() {
        this.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        DialogFactory.showErrorMessage(
                                ShareMessageActivity.this, R.string.error_message_failed_to_load_scene);
                    }
                });
    }

    @Override
    public final void onVideoEnded() {

    }

    @Override
    public final void setShouldRewritePrevious(boolean shouldRewritePrevious) {

    }

    @Override
    public final void state(String status, int percent, boolean isError) {

    }

    @Override
    public final Observable<String> uploadMake(int width) {
        throw new UnsupportedOperationException("We are not uploading makes for Messages");
    }
}
