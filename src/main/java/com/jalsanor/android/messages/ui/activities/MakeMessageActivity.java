/*
 * Sets up the screen where a message is customised and then shared. It reads a Message from the
 * launching intent, loads its video, bundle or thumbnail asset into a VideoSceneView through an
 * RLDirector, and loads a default or selected head image into the same director. An EditText over
 * the scene can be moved, rotated, scaled and recoloured through the TextViewTransformer
 * callbacks, and each of these turns on mShowTextOnAllTabs and raises the scene view's rewrite
 * flag. getContentForShare renders that EditText into a bitmap sprite layer placed in scene
 * coordinates, and caches the resulting ExportContent until clearContentForShare is called. The
 * tab strip and ViewPager are kept in step, and the share fragment is told when the scene is
 * ready.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.event.HeadSelectedEvent;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.helpers.make.ExportDataProvider;
import com.jalsanor.android.messages.ui.activities.helpers.make.message.TabSelectedListener;
import com.jalsanor.android.messages.ui.activities.helpers.make.message.TextViewTransformer;
import com.jalsanor.android.messages.ui.activities.helpers.make.message.TextWatcher;
import com.jalsanor.android.messages.ui.adapter.MakeMessagePagerAdapter;
import com.jalsanor.android.messages.ui.fragments.make.BaseShareAppsFragment;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportDestination;
import com.jalsanor.android.messages.utilities.export.TextOverlayColor;
import com.jalsanor.android.messages.utilities.gilde.HeadTarget;
import com.jalsanor.android.messages.utilities.gilde.VideoTarget;
import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLSpriteRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneImageResource;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLPoint;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.jalsanor.android.render_library.v2.widgets.SceneView;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;

/**
 * Combines three callback roles (export data, text transforms and scene readiness), so all of them
 * work on the same message, EditText and scene view held in the fields below.
 */
public class MakeMessageActivity extends BaseActivity implements ExportDataProvider,
        TextViewTransformer, SceneView.OnSceneViewReadyListener {

    private static final String TAG = Log.getNormalizedTag(MakeMessageActivity.class);

    /**
     * Intent key under which getIntent stores the Message parcelable and onCreate reads it back.
     */
    private static final String MESSAGE_EXTRA = "message";
    /**
     * Saved-state key for mShowTextOnAllTabs; the selected tab is not saved, since setupViewPager
     * selects the share tab again on every creation.
     */
    private static final String OUT_STATE_ADD_TEXT = "out_state_add_text";

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.texture_view)
    protected VideoSceneView mSceneView;

    @BindView(R.id.placeholder_image_view)
    protected ImageView mPlaceholderImageView;

    @BindView(R.id.edit_text)
    protected EditText mEditText;

    @BindView(R.id.text_container)
    protected ViewGroup mTextContainer;

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(com.onesignal.R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * mFacesTab stays null unless the message is casted, and in that case the text tab is the
     * first tab instead of the second.
     */
    protected TabLayout.Tab mFacesTab;
    protected TabLayout.Tab mTextTab;
    protected TabLayout.Tab mShareTab;

    @Inject
    protected AccountManager mAccountManager;

    /**
     * Created once in initMessageView and reused by every later loadHead call, including head
     * changes from HeadSelectedEvent.
     */
    private RLDirector mDirector;
    private Message mMessage;
    private MakeMessagePagerAdapter mTabsPagerAdapter;

    /**
     * mHeadTarget is replaced on each loadHead call, and mHead records the head most recently
     * passed to it.
     */
    private HeadTarget mHeadTarget;
    private Head mHead;
    /**
     * Cache returned by getContentForShare; it does not follow later text edits until
     * clearContentForShare sets it to null.
     */
    private ExportContent mExportContent;

    /**
     * Set to true by move, rotate, scale and changeTextColor, or restored from saved state; it
     * decides whether the text is exported and whether the EditText is visible on creation.
     */
    private boolean mShowTextOnAllTabs;
    /**
     * Colour passed to ExportContent together with the text; it stays white until changeTextColor
     * runs.
     */
    private TextOverlayColor mTextOverlayColor = TextOverlayColor.WHITE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);

        fixToolbarPaddingForKitkat(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The message must be present: setupTabs, initMessageView and logToAnalytics all
        // dereference mMessage without a null check, so start this screen through launch or
        // getIntent.
        mMessage = getIntent().getParcelableExtra(MESSAGE_EXTRA);

        if (savedInstanceState != null) {
            mShowTextOnAllTabs = savedInstanceState.getBoolean(OUT_STATE_ADD_TEXT);
        }

        mSceneView.setEncodingWatermark(Watermark.JALSANOR);

        mEditText.addTextChangedListener(new TextWatcher(this, mEditText, mSceneView));

        // Order matters: setupTabs creates mTextTab and mShareTab before setupViewPager selects
        // the share tab, and the visibility line below reads mTextTab.
        setupTabs();
        setupViewPager();
        initMessageView();
        logToAnalytics();

        // The share tab was just selected, so the text tab is not selected here, and the EditText
        // is visible only when mShowTextOnAllTabs was restored as true.
        mEditText.setVisibility(!mShowTextOnAllTabs && !mTextTab.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the tabs in display order; the faces tab is added only for casted messages.
     */
    private void setupTabs() {
        if (mMessage.isCasted()) {
            mFacesTab = addTab(com.jalsanor.android.messages.fbmessenger.R.string.tab_title_faces);
        }
        mTextTab = addTab(com.jalsanor.android.messages.fbmessenger.R.string.tab_title_text);
        mShareTab = addTab(com.jalsanor.android.messages.fbmessenger.R.string.tab_title_share);
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener(this, mViewPager, mEditText,
                mTabLayout, mTextTab));
    }

    private void setupViewPager() {
        mTabsPagerAdapter = new MakeMessagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTabsPagerAdapter);
        // Pages swiped in the ViewPager update the selected tab through this listener.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Opens on the share tab, which is the third tab when a faces tab exists and the second
        // otherwise.
        mShareTab.select();
    }

    private void initMessageView() {
        mDirector = RLDirector.create(mSceneView, true);
        final VideoTarget RLTarget = new VideoTarget(mDirector);

        // The placeholder stays visible until onReady hides it; without an asset URL it is left
        // visible, and it does not pulse.
        mPlaceholderImageView.setVisibility(View.VISIBLE);

        mSceneView.setSceneViewReadyListener(this);
        mSceneView.setMediaFile(null);
        mSceneView.shouldAnimate(RLDirector.isShouldAnimate());

        mDirector.bind();

        final String messageAssetUrl = getMessageAssetUrl();

        // Without an asset URL, nothing is downloaded and no head is loaded; the only result is an
        // error dialog.
        if (messageAssetUrl != null) {
            mPlaceholderImageView.setAnimation(
                    AnimationUtils.loadAnimation(this, com.jalsanor.android.messages.fbmessenger.R.anim.pulse));

            mSceneView.setItemId(messageAssetUrl);

            // Glide downloads the asset and hands it to the VideoTarget wrapping the director, and
            // begin() starts the request explicitly.
            Glide.with(this)
                    .load(messageAssetUrl)
                    .downloadOnly(RLTarget)
                    .getRequest()
                    .begin();

            // The default head loads alongside the asset, and a later HeadSelectedEvent replaces
            // it through the same loadHead path.
            loadHead(Head.getDefaultHead(), mDirector);

        } else {
            DialogFactory.showErrorMessage(this,
                    com.jalsanor.android.messages.fbmessenger.R.string.error_message_invalid_gif_asset);
        }
    }

    /**
     * Takes the first asset present in the order video, bundle, thumbnail; a message with only a
     * thumbnail yields that thumbnail's CDN URL, and a message with none of the three yields null.
     */
    private String getMessageAssetUrl() {
        if (mMessage.getAssets().getVideo() != null) {
            return mMessage.getAssets().getVideo().getCdnUrl();
        } else if (mMessage.getAssets().getBundle() != null) {
            return mMessage.getAssets().getBundle().getCdnUrl();
        } else if (mMessage.getAssets().getThumbnail() != null) {
            return mMessage.getAssets().getThumbnail().getCdnUrl();
        }

        return null;
    }

    /**
     * Raises the scene view's rewrite flag before loading the new head into the existing director,
     * as every other visual change in this class does.
     */
    public void onEventMainThread(final HeadSelectedEvent event) {
        Log.d(TAG, "head selected event " + event.getHead().getRemoteId());

        mSceneView.setShouldRewritePrevious(true);
        loadHead(event.getHead(), mDirector);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(OUT_STATE_ADD_TEXT, mShowTextOnAllTabs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSceneView.onResume();

        // Off the text tab, focus moves to the text container and the keyboard is hidden; posting
        // defers this until the container's queue runs, after onResume has returned.
        if (!mTextTab.isSelected()) {
            mTextContainer.post(() -> {
                Log.d(TAG, "hide keyboard");
                mTextContainer.requestFocus();
                hideKeyboard();
            });
        }

        mAnalyticsHelper.sendScreen(this, Screen.VIEW_GIF);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSceneView.onPause();
    }

    /**
     * Requests the head image as a Bitmap into a new HeadTarget bound to the given director,
     * replacing the previous target reference.
     */
    private void loadHead(final Head head, final RLDirector director) {
        mHeadTarget = new HeadTarget(director, head);
        mHead = head;
        Glide.with(this).load(head.imageURL).asBitmap().into(mHeadTarget);
    }

    private void logToAnalytics() {
        mAnalyticsHelper.sendViewContentEvent("CVP - Template", mMessage.getShortName());
        mAnalyticsHelper.sendViewContentEvent("CVP - Type", mMessage.getType().title);
        mAnalyticsHelper.logViewGif(mMessage.getShortName());
    }

    /**
     * Returns the new tab so callers can keep a handle for later selection checks.
     */
    private TabLayout.Tab addTab(@StringRes int titleId) {
        final TabLayout.Tab tab = mTabLayout.newTab().setText(titleId);
        mTabLayout.addTab(tab);

        return tab;
    }

    /**
     * Adds the gesture deltas to the current translation, so a translation of 10 plus a dx of 5
     * gives 15.
     */
    @Override
    public void move(float dx, float dy) {
        mEditText.setTranslationX(mEditText.getTranslationX() + dx);
        mEditText.setTranslationY(mEditText.getTranslationY() + dy);
        mSceneView.setShouldRewritePrevious(true);

        setShowTextOnAllTabs(true);
    }

    /**
     * Accumulates the rotation with no wrap-around: 350 plus 20 is stored as 370.
     */
    @Override
    public void rotate(float rotateDegree) {
        mEditText.setRotation(mEditText.getRotation() + rotateDegree);
        mSceneView.setShouldRewritePrevious(true);

        setShowTextOnAllTabs(true);
    }

    /**
     * Multiplies both axes by the same factor and caps each at 4, with no lower bound: a scaleX of
     * 3 times 1.5 gives 4.5, which is stored as 4.
     */
    @Override
    public void scale(float scaleBy) {
        final float newScaleX = mEditText.getScaleX() * scaleBy;
        mEditText.setScaleX(Math.min(newScaleX, 4));

        final float newScaleY = mEditText.getScaleY() * scaleBy;
        mEditText.setScaleY(Math.min(newScaleY, 4));
        mSceneView.setShouldRewritePrevious(true);

        setShowTextOnAllTabs(true);
    }

    /**
     * Uses the fill colour for the text and the stroke colour for the shadow, keeping the existing
     * shadow radius and offsets; the colour is also kept for export.
     */
    @Override
    public void changeTextColor(final TextOverlayColor textColor) {
        mTextOverlayColor = textColor;
        mEditText.setTextColor(ResourcesCompat.getColor(getResources(), textColor.fillColor, null));
        mEditText.setShadowLayer(mEditText.getShadowRadius(),
                mEditText.getShadowDx(),
                mEditText.getShadowDy(),
                ResourcesCompat.getColor(getResources(), textColor.strokeColor, null));

        mSceneView.setShouldRewritePrevious(true);

        setShowTextOnAllTabs(true);
    }

    @Override
    public void onGestureViewTouch(final MotionEvent event) {
        mTextContainer.dispatchTouchEvent(event);
    }

    /**
     * With any text present, a tap hides the keyboard; with empty text, it focuses the EditText
     * and opens the keyboard.
     */
    @OnClick(R.id.text_container)
    protected void onTextContainerClick() {
        if (mEditText.getText().toString().length() > 0) {
            hideKeyboard();
        } else {
            mEditText.requestFocus();
            showKeyboard();
        }
    }

    @Override
    public void onSceneFailedToCreate() {
        // runOnUiThread lets this failure be reported from any thread, because the dialog has to
        // be shown on the UI thread.
        runOnUiThread(() -> DialogFactory.showErrorMessage(this,
                com.jalsanor.android.messages.fbmessenger.R.string.error_message_failed_to_load_scene));
    }

    @Override
    public void onReady() {
        // Hides the placeholder through post, so the change runs on the UI thread, and then
        // notifies the share fragment if the adapter returns one.
        mPlaceholderImageView.post(() -> {
            mPlaceholderImageView.clearAnimation();
            mPlaceholderImageView.setVisibility(View.GONE);
        });

        final BaseShareAppsFragment shareAppsFragment = getShareAppsFragment();
        if (shareAppsFragment != null) {
            shareAppsFragment.onSceneReady();
        }
    }

    public boolean isShowTextOnAllTabs() {
        return mShowTextOnAllTabs;
    }

    public void setShowTextOnAllTabs(boolean showTextOnAllTabs) {
        mShowTextOnAllTabs = showTextOnAllTabs;
        // getEncoderView returns mSceneView, so this raises the same rewrite flag as the transform
        // methods.
        getEncoderView().setShouldRewritePrevious(true);
    }

    /**
     * Returns the cached content if there is one, and otherwise builds it once. With text shown,
     * it includes the current text, the colour and a sprite layer, which is null if the bitmap
     * would have zero size; otherwise only the message is exported.
     */
    @Override
    public ExportContent getContentForShare() {
        if (mExportContent != null) {
            return mExportContent;
        }

        if (mShowTextOnAllTabs) {
            final RLRenderLayer textLayer = createTextOverlayLayer();
            mExportContent = new ExportContent(mMessage, mEditText.getText().toString(), mTextOverlayColor, textLayer);
        } else {
            mExportContent = new ExportContent(mMessage, null, null, null);
        }

        return mExportContent;
    }

    @Override
    public ContentItem getContentItem() {
        return mMessage;
    }

    /**
     * Dropping the cache makes the next getContentForShare rebuild from the current text and
     * transforms.
     */
    @Override
    public void clearContentForShare() {
        mExportContent = null;
    }

    @Override
    public void notifyMakeStart() {
        // Keeps the window's screen on from this point.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * This screen takes no action on release, on paygate results or on state updates.
     */
    @Override
    public void onReleased() {
    }

    @Override
    public void onPaygateResult(final int resultCode, final Intent data) {
    }

    @Override
    public void state(final int stateCode, final boolean ok, final File file, final String detailedInfo) {
    }

    @Override
    public Observable<String> uploadMake(final ExportDestination exportDestination) {
        // We are not uploading makes for Messages
        throw new UnsupportedOperationException("We are not uploading makes for Messages");
    }

    @Override
    public boolean isSceneReady() {
        return mSceneView.isSceneReady();
    }

    @Override
    public boolean isMakeUploadable() {
        return false; // We are not uploading them
    }

    /**
     * Returns a constant, so downloads are never disabled for messages.
     */
    @Override
    public boolean isDownloadDisabled() {
        return false;
    }

    /**
     * Converts the EditText's on-screen placement into scene units with ratio = sceneHeight /
     * viewHeight; for example, a scene of 480 and a view of 960 give 0.5. The anchor is the pivot
     * times the view scale times the ratio, so pivotX 200 at scaleX 2 becomes 200. The position is
     * left + pivot + translation, times the ratio: 40 + 200 + 60 = 300, which becomes 150. The
     * layer scale stays 1 because the bitmap is already drawn at the scaled size, and the
     * EditText's rotation becomes the z component.
     */
    private RLRenderLayer createTextOverlayLayer() {
        final Bitmap overlayBitmap = getTextOverlayAsBitmap();
        // A null bitmap means the text is not shown or has zero size, and then no layer is
        // produced.
        if (overlayBitmap == null) {
            return null;
        }

        final RLSceneImageResource textImageResource = new RLSceneImageResource("text", overlayBitmap);

        // normalize scene and view dimensions
        final float ratio = (float) mSceneView.getSceneHeight() / mSceneView.getHeight();

        final float anchorPointX = ratio * mEditText.getPivotX() * mEditText.getScaleX();
        final float anchorPointY = ratio * mEditText.getPivotY() * mEditText.getScaleY();
        textImageResource.setAnchorPoint(new RLPoint(anchorPointX, anchorPointY));

        final float position2dX = mEditText.getLeft() + mEditText.getPivotX();
        final float position2dY = mEditText.getTop() + mEditText.getPivotY();

        final float position2dTranslatedX = position2dX + mEditText.getTranslationX();
        final float position2dTranslatedY = position2dY + mEditText.getTranslationY();
        final float position3dX = position2dTranslatedX * ratio;
        final float position3dY = position2dTranslatedY * ratio;

        final RL3DPoint position = new RL3DPoint(position3dX, position3dY, 0);
        final RL3DPoint scale = new RL3DPoint(1, 1, 1);
        final RL3DPoint rotation = new RL3DPoint(0, 0, mEditText.getRotation());
        return new RLSpriteRenderLayer(textImageResource, position, scale, rotation, 0);
    }

    /**
     * Draws the current text into a new ARGB_8888 bitmap sized from the EditText's measured size
     * times the scale factor, widened by a shadow margin; a measured 300 by 80 at factor 1.5 gives
     * 450 plus the margin, by 120. Returns null when the text is not shown or either side is 0, as
     * happens before the EditText has been measured.
     */
    @Nullable
    private Bitmap getTextOverlayAsBitmap() {
        if (!mShowTextOnAllTabs) {
            return null;
        }

        final String text = mEditText.getText().toString();
        final float scaleFactor = getTextScaleFactor();
        final TextPaint textPaint = getTextPaint(scaleFactor);

        final int shadowRadius = (int) Math.ceil(mEditText.getShadowRadius() * scaleFactor + mEditText.getShadowDx() * scaleFactor);
        final float shadowOffsetX = mEditText.getShadowRadius();
        final float shadowOffsetY = mEditText.getShadowDy();

        final Canvas canvas = new Canvas();

        final int w = shadowRadius + (int) Math.ceil(mEditText.getMeasuredWidth() * scaleFactor);
        final int h = (int) Math.ceil(mEditText.getMeasuredHeight() * scaleFactor);

        Log.d(TAG, "w/h = " + w + "; " + h);
        if (w != 0 && h != 0) {
            final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            final int width = w;
            // Wraps the text at the bitmap width and centres each line, with normal line spacing
            // and no extra font padding.
            new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
                    .draw(canvas);
            return bitmap;
        }

        return null;
    }

    /**
     * Scene-to-view ratio times the EditText's vertical scale; a ratio of 0.5 and a scaleY of 3
     * give 1.5. This one factor sizes both the bitmap and the text.
     */
    private float getTextScaleFactor() {
        final float ratio = (float) mSceneView.getSceneHeight() / mSceneView.getHeight();
        return ratio * mEditText.getScaleY();
    }

    /**
     * Copies the EditText's paint so its typeface and style carry over, multiplies the text size
     * by the factor, and gives the shadow a scaled radius, zero offset and the EditText's shadow
     * colour.
     */
    @NonNull
    private TextPaint getTextPaint(final float scale) {
        final TextPaint paint = new TextPaint(mEditText.getPaint());
        final float textSize = paint.getTextSize();
        paint.setTextSize(textSize * scale);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setShadowLayer(mEditText.getShadowRadius() * scale, 0, 0, mEditText.getShadowColor());
        return paint;
    }

    @Override
    public EncoderView getEncoderView() {
        return mSceneView;
    }

    private BaseShareAppsFragment getShareAppsFragment() {
        return mTabsPagerAdapter.getShareAppsFragment();
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.activity_make_message;
    }

    public static void launch(final Context context, final Message message) {
        context.startActivity(getIntent(context, message));
    }

    /**
     * Builds the intent that onCreate reads: the message stored as a parcelable under
     * MESSAGE_EXTRA.
     */
    @NonNull
    public static Intent getIntent(final Context context, final Message message) {
        final Intent intent = new Intent(context, MakeMessageActivity.class);
        intent.putExtra(MESSAGE_EXTRA, message);
        return intent;
    }
}
