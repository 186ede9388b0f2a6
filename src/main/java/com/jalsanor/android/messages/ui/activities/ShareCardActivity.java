/*
 * Plays a personalised card video and provides the card, the encoder view and the make upload to
 * the share fragment through ExportDataProvider. onCreate reads the card and castings from the
 * intent, sets up the player and adds the share fragment. Premium cards for unpaid users get a
 * play limit. When the limit is reached the join screen opens for result, and a successful
 * purchase lifts the limit and sets mPurchasedInFlow so that the next uploadMake marks the make
 * live. uploadMake builds a chain that creates or reuses a make, posts events for it and emits its
 * web link. Lifecycle callbacks pause, resume and recycle the player, and mPausedAlready stops a
 * second pause or recycle after a back press.
 */
package com.jalsanor.android.messages.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.user.MakeEvent;
import com.jalsanor.android.messages.api.model.user.PhxMake;
import com.jalsanor.android.messages.api.model.user.User;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.activities.helpers.make.ExportDataProvider;
import com.jalsanor.android.messages.ui.activities.helpers.make.MakeHelper;
import com.jalsanor.android.messages.ui.fragments.make.BaseShareAppsFragment;
import com.jalsanor.android.messages.ui.fragments.make.card.ShareAppsFragment;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;
import com.jalsanor.android.messages.utilities.BitmapCache;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportDestination;
import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.type.Watermark;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class ShareCardActivity extends BaseActivity implements
	ExportDataProvider, VideoPlayerView.SceneReadyListener, VideoPlayerView.VideoLimitCallbacks {

	private final static String TAG = Log.getNormalizedTag(ShareCardActivity.class);

	/**
	 * Intent extra keys: launch writes all three and onCreate reads them.
	 */
	private static final String EXTRA_CARD = "extra_card";
	private static final String EXTRA_CAST_CARD_ACTIVITY_EXTRAS = "extra_cast_card_activity_extras";
	private static final String EXTRA_CASTINGS = "extra_castings";
	/**
	 * Saved-state key for the only state that survives recreation; mMake and mAlreadyShared start
	 * fresh.
	 */
	private static final String STATE_PURCHASED_IN_FLOW = "out_state_purchased_in_flow";
	/**
	 * Request code that onActivityResult matches to route the join screen's result to
	 * onPaygateResult.
	 */
	private static final int PAYGATE_REQUEST = 8764;

	@Inject
	protected BitmapCache mBitmapCache;
	@Inject
	protected AccountManager mAccountManager;

	@BindView(R.id.coordinator_layout)
	protected CoordinatorLayout mCoordinatorLayout;
	@BindView(R.id.toolbar)
	protected Toolbar mToolbar;
	@BindView(R.id.playback_view)
	protected VideoPlayerView mVideoPlayerView;
	@BindView(R.id.video_player_view_wrapper)
	protected ViewGroup mVideoPlayerWrapper;

	/**
	 * Make returned by the join screen; when it is set, uploads reuse it instead of building a new
	 * one.
	 */
	private PhxMake mMake;
	private HashMap<Integer, Long> mCastings;
	private Card mCard;
	private boolean mPurchasedInFlow;
	/**
	 * Cleared on the first onStop, so once the user has left the screen, reaching the play limit
	 * only pauses the video and no longer opens the join screen.
	 */
	private boolean mJoinOnLimitReach = true;
	/**
	 * Set by onBackPressed after it has paused the player, so onStop and onDestroy skip their own
	 * pause and recycle.
	 */
	private boolean mPausedAlready;
	/**
	 * Makes the owner-view event fire once per activity instance.
	 */
	private boolean mAlreadyShared;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		JJApp.getAppComponent().inject(this);

		fixToolbarPaddingForKitkat(mToolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Both extras are dereferenced right away, so an intent without them fails here; launch
		// builds a complete one.
		mCard = getIntent().getParcelableExtra(EXTRA_CARD);
		mCastings = (HashMap<Integer, Long>) getIntent().getSerializableExtra(EXTRA_CASTINGS);

		mVideoPlayerView.setOnErrorListener(mLoadingErrorListener);
		// Limits only premium cards for unpaid users: a clip stops at its end (ON_FINISH) and any
		// other card by timeout. For example, a premium non-clip card for an unpaid user gets
		// BY_TIMEOUT, and a non-premium card plays unlimited.
		mVideoPlayerView.setLimitPlay(mCard.isPremium() && !User.currentUser().isPaid ?
			(mCard.isClip() ? VideoPlayerView.LimitPlay.ON_FINISH : VideoPlayerView.LimitPlay.BY_TIMEOUT) : VideoPlayerView.LimitPlay.DO_NOT_LIMIT);

		mVideoPlayerView.getSceneView().setLoopTrack(mCard.isClip());
		mVideoPlayerView.getSceneView().setPlayAudio(true);
		// Non-clip scenes release their player when the view detaches; clips keep theirs.
		mVideoPlayerView.getSceneView().setShouldReleasePlayerOnDetach(!mCard.isClip());
		mVideoPlayerView.setVideoLimitCallbacks(this);
		mVideoPlayerView.setOnSceneReadyListener(this);
		mVideoPlayerView.setRatio(1.775f);
		// The video URL comes from the card variation chosen by the number of castings.
		mVideoPlayerView.initScene(mCastings, getMessageAssetUrl());

		logToAnalytics();

		// Restores a purchase made before recreation so that the next upload still records it.
		if (savedInstanceState != null) {
			mPurchasedInFlow = savedInstanceState.getBoolean(STATE_PURCHASED_IN_FLOW, mPurchasedInFlow);
		}

		// Clips loop, get no preroll and are encoded with the JalsaNor watermark. Other cards get a
		// preroll and no watermark.
		boolean isClip = mCard.isClip();
		mVideoPlayerView.getSceneView().setShouldAddPreroll(!isClip);
		mVideoPlayerView.getSceneView().setLoopTrack(isClip);
		mVideoPlayerView.getSceneView().setEncodingWatermark(isClip ? Watermark.JALSANOR : Watermark.NONE);

		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager restores the share fragment on its own; adding it
		// again would stack a second copy.
		if (fm.findFragmentById(R.id.share_fragment) == null) {
			fm.beginTransaction().add(R.id.share_fragment,
									  ShareAppsFragment.newInstance(
										  getIntent().getBundleExtra(EXTRA_CAST_CARD_ACTIVITY_EXTRAS)))
			  .commit();
		}
	}

	private void logToAnalytics() {
		mAnalyticsHelper.sendViewContentEvent("CVP - Template", mCard.getShortName());
		mAnalyticsHelper.logViewVideo(mCard, mCastings.size());
	}

	private String getMessageAssetUrl() {
		return getCardVariation().getAssets().getVideo().getCdnUrl();
	}

	private CardVariation getCardVariation() {
		// Variations are keyed by cast count: with two castings this asks the card for
		// getCardVariation(2).
		return mCard.getCardVariation(mCastings.size());
	}

	@Override
	public ExportContent getContentForShare() {
		return new ExportContent(mCard, mCastings);
	}

	@Override
	public ContentItem getContentItem() {
		return mCard;
	}

	/**
	 * Undoes notifyMakeStart: it lets the screen sleep again and returns the player to
	 * user-controlled portrait.
	 */
	@Override
	public void clearContentForShare() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mVideoPlayerView.setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
	}

	@Override
	public void notifyMakeStart() {
		// Keeps the screen on and holds the player in portrait while a make runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mVideoPlayerView.setFixedOrientation(Configuration.ORIENTATION_PORTRAIT);
	}

	@Override
	public EncoderView getEncoderView() {
		return mVideoPlayerView.getSceneView();
	}

	@Override
	public Observable<String> uploadMake(ExportDestination exportDestination) {
		Log.d(TAG, "uploadMake");
		Observable<PhxMake> make = getMakeObservable();
		// Runs once after a successful in-flow purchase: it records the purchase event, marks the
		// make live locally and then patches it on the server.
		if (mPurchasedInFlow && mMake != null && mMake.getStatus() != PhxMake.Status.LIVE) {
			mPurchasedInFlow = false;
			make = addMakeEventsCall(make, MakeEvent.MakeEventType.IN_FLOW_SUBSCRIPTION_PURCHASE);
			mMake.setStatus(PhxMake.Status.LIVE);
			// A failed patch falls back to the same make so that sharing still yields a link.
			make = make.flatMap(m -> mAccountManager.patchCardMake(m)
													.map(p -> m)
													.onErrorReturn(t -> m)); //return previous make if save error occurred
		}
		if (isUserMakeVideo(exportDestination)) {
			make = addMakeEventsCall(make, MakeEvent.MakeEventType.MAKE_IN_APP_DOWNLOAD);
		}
		// Only the first upload of this activity instance records the owner view.
		if (!mAlreadyShared) {
			make = addMakeEventsCall(make, MakeEvent.MakeEventType.MAKE_OWNER_VIEW);
			mAlreadyShared = true;
		}
		return make.map(PhxMake::getWebLink)
				   .doOnNext(s -> Log.d(TAG, "link: " + s));
	}

	private Observable<PhxMake> getMakeObservable() {
		// While mMake is null, every call builds a new make observable from the castings and the
		// current variation.
		return (mMake != null) ?
			Observable.just(mMake)
			: new MakeHelper(mAccountManager, mBitmapCache).createMakeObservable(mCastings, getCardVariation());
	}

	private Observable<PhxMake> addMakeEventsCall(Observable<PhxMake> make, MakeEvent.MakeEventType type) {
		// Posts one event for the make's slug and then passes the same make on; a failing event is
		// swallowed so it never breaks the share.
		return make.flatMap(m -> mAccountManager.createMakeEvents(m.getSlug(), type)
												.map(p -> m)
												.onErrorReturn(t -> m)
			);
	}

	private boolean isUserMakeVideo(ExportDestination exportDestination) {
		return exportDestination == ExportDestination.SAVE_VIDEO
			|| exportDestination == ExportDestination.SHARE_VIDEO
			|| exportDestination == ExportDestination.WHATS_APP
			|| exportDestination == ExportDestination.INSTAGRAM;
	}

	@Override
	public boolean isMakeUploadable() {
		return true;
	}

	@Override
	public boolean isDownloadDisabled() {
		return mCard.isDownloadDisabled();
	}

	@Override
	public boolean isSceneReady() {
		return mVideoPlayerView.isSceneReady();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateViewsAccordingToOrientation(getResources().getConfiguration().orientation);
		mAnalyticsHelper.sendScreen(this, Screen.VIEW_VIDEO);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes the player where it stopped, pairing with the pause in onStop.
		mVideoPlayerView.onResumeWithProgressKeep();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Skipped when onBackPressed has already paused the player.
		if (!mPausedAlready) {
			mVideoPlayerView.onPauseWithProgressKeep();
		}
		mJoinOnLimitReach = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After a back press the player is paused but not recycled here.
		if (!mPausedAlready) {
			mVideoPlayerView.recycle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the join screen's request code is handled here; other results reach the base class
		// only.
		if (requestCode == PAYGATE_REQUEST) {
			onPaygateResult(resultCode, data);
		}
	}

	@Override
	public void onPaygateResult(int resultCode, Intent data) {
		// A purchase lifts the play limit and flags the next upload; any other result keeps the
		// limit and pauses.
		if (resultCode == Activity.RESULT_OK) {
			mVideoPlayerView.setLimitPlay(VideoPlayerView.LimitPlay.DO_NOT_LIMIT);
			mPurchasedInFlow = true;
		} else {
			mVideoPlayerView.onGeneralPause();
		}
		// In either case the join screen may return a make, which later uploads reuse.
		if (data != null) {
			mMake = data.getParcelableExtra("extra_make");
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_share_card;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PURCHASED_IN_FLOW, mPurchasedInFlow);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		updateViewsAccordingToOrientation(newConfig.orientation);
	}

	/**
	 * Landscape plays fullscreen, and portrait or any other value restores the bars. Both onResume
	 * and onConfigurationChanged call this, so the starting state and each rotation are handled.
	 */
	private void updateViewsAccordingToOrientation(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			goFullscreen();
		} else {
			exitFullscreen();
		}
	}

	@Override
	public void onBackPressed() {
		// Pops share fragment pages first; only when the back stack is empty does the activity
		// close, pause the player and set mPausedAlready.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			Log.d(TAG, "onBackPressed super invoked, pausing video view");
			super.onBackPressed();
			mVideoPlayerView.onGeneralPause();
			mPausedAlready = true;
		}
	}

	private void goFullscreen() {
		Utils.hideSystemUI(getWindow().getDecorView());
		getSupportActionBar().hide();
		mCoordinatorLayout.setFitsSystemWindows(false);
		// Uses the screen width from Utils as the wrapper height. Changing the params in place
		// does not trigger a new layout, so setLayoutParams reapplies them.
		mVideoPlayerWrapper.getLayoutParams().height = Utils.getScreenWidth(this);
		mVideoPlayerWrapper.setLayoutParams(mVideoPlayerWrapper.getLayoutParams());
	}

	private void exitFullscreen() {
		Utils.showSystemUI(getWindow().getDecorView());
		getSupportActionBar().show();
		mCoordinatorLayout.setFitsSystemWindows(true);
		mVideoPlayerWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mVideoPlayerWrapper.setLayoutParams(mVideoPlayerWrapper.getLayoutParams());
	}

	@Override
	public void onReady() {
		// Forwards scene readiness to the share fragment if it is attached yet.
		BaseShareAppsFragment shareAppsFragment = getShareAppsFragment();
		if (shareAppsFragment != null) {
			shareAppsFragment.onSceneReady();
		}
	}

	@Override
	public void onLimitReach() {
		// Opens the join screen only until the first onStop; the player is paused in both cases.
		if (mJoinOnLimitReach) {
			join();
		}
		mVideoPlayerView.onGeneralPause();
	}

	@Override
	public void join() {
		// Started for result so that onActivityResult sees PAYGATE_REQUEST; mMake may still be
		// null here.
		startActivityForResult(JoinActivity.getIntent(this, mCard, mCastings,
													  JoinActivity.Location.PREVIEW_LIMIT_REACHED,
													  null, mMake), PAYGATE_REQUEST);
	}

	private BaseShareAppsFragment getShareAppsFragment() {
		return (BaseShareAppsFragment) getSupportFragmentManager().findFragmentById(R.id.share_fragment);
	}

	/**
	 * Assigned during construction, so it already exists when onCreate registers it on the player.
	 */
	private VideoPlayerView.OnLoadingErrorListener mLoadingErrorListener = () -> mAnalyticsHelper.logLoadingVideoError(mCard.getShortName());

	/**
	 * Builds the intent with every extra onCreate reads; castingsBundle is passed to the share
	 * fragment unchanged.
	 */
	public static void launch(Context context, Card card, HashMap<Integer, Long> castings, Bundle castingsBundle) {
		Intent intent = new Intent(context, ShareCardActivity.class);
		intent.putExtra(EXTRA_CARD, card);
		intent.putExtra(EXTRA_CASTINGS, castings);
		intent.putExtra(EXTRA_CAST_CARD_ACTIVITY_EXTRAS, castingsBundle);
		context.startActivity(intent);
	}
}
