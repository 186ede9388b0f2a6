/*
 * Hosts the share screen for a cast card. onCreate injects the dependencies, reads the card and
 * castings from the launch intent, starts the video player on the variation chosen by the castings
 * count, and adds the share fragment only if it is not already there. The activity is the
 * fragment's export data provider: it hands out the card, the castings, the player as encoder and,
 * from uploadMake, a make web link. Paygate state moves through mMake and mPurchasedInFlow: join
 * opens the paywall, onActivityResult passes its answer to onPaygateResult, and the next
 * uploadMake reuses any make that came back. onReady passes the player's scene-ready signal on to
 * the fragment.
 */
package com.jalsanor.android.messages.features.cvp.card.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.internal.CallbackManagerImpl;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.user.PhxMake;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Make;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.databinding.ActivityShareCardBindingImpl;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment;
import com.jalsanor.android.messages.features.cvp.ExportDataProvider;
import com.jalsanor.android.messages.features.cvp.MakeHelper;
import com.jalsanor.android.messages.features.membership.join.JoinActivity;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.MakeManager;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.paygate.PaygateManager;
import com.jalsanor.android.render_library.encoders.EncoderDirector;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.navigation.coordinators.CastCoordinator;
import com.jalsanor.app.navigation.coordinators.CastCoordinatorEvent;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Plays a cast card and supplies the export data, make upload and paygate handling used by the
 * share fragment in R.id.share_fragment.
 */
public class ShareCardActivity extends BaseActivity implements
        ExportDataProvider, VideoPlayerView.SceneReadyListener, PaygateManager.PaygateLimitCallbacks {

    public static final String TAG = JJLog.getNormalizedTag("ShareCardActivity");

    /**
     * Intent extra keys that launch writes and onCreate reads back.
     */
    private static final String EXTRA_CARD = "extra_card";
    private static final String EXTRA_CAST_CARD_ACTIVITY_EXTRAS = "extra_cast_card_activity_extras";
    private static final String EXTRA_CASTINGS = "extra_castings";
    /**
     * Bundle key that onSaveInstanceState uses to keep mPurchasedInFlow across recreation.
     */
    private static final String STATE_PURCHASED_IN_FLOW = "out_state_purchased_in_flow";
    /**
     * Request code that join passes with the paywall event; onActivityResult sends only this code
     * on to onPaygateResult.
     */
    private static final int PAYGATE_REQUEST = 8764;

    /**
     * These services are set in onCreate from the app component, before any later code in onCreate
     * reads them.
     */
    AccountManager mAccountManager;
    HeadManager mHeadManager;
    MakeManager mMakeManager;
    UserRepository mUserRepository;
    SubscriptionManager mSubscriptionManager;
    UserActivityStore mUserActivityStore;
    MakeHelper makeHelper;
    RLDirectorManager mRLDirectorManager;
    ViewModelProvider.Factory viewModelProviderFactory;
    CastCoordinator coordinator;
    JalsanorEnvironmentDetails jalsanorEnvironmentDetails;

    /**
     * Set by setContentView in onCreate; the view fields below and the change-cast click listener
     * are taken from it.
     */
    public ActivityShareCardBindingImpl binding;

    CoordinatorLayout mCoordinatorLayout;
    Toolbar mToolbar;
    TextView mToolbarTitle;
    NestedScrollView scrollView;
    ViewGroup mVideoPlayerContainer;
    View mBlockerView;
    VideoPlayerView mVideoPlayerView;
    PlaybackControlsView mPlaybackControlsView;
    View mScrollContainer;

    /**
     * Receives every activity result in onActivityResult, whatever the request code, before the
     * paygate check.
     */
    public CallbackManagerImpl mFacebookCallbackManager = new CallbackManagerImpl();

    /**
     * Make returned by the paygate. While it is set, uploadMake emits it instead of building a new
     * one.
     */
    private PhxMake mMake;
    /**
     * Castings read from the intent. Their count picks the card variation, and the map goes to
     * export content, make creation and the paywall event.
     */
    private HashMap<Integer, Long> mCastings;
    private Card mCard;
    /**
     * Set by a successful paygate result and kept across recreation. uploadMake clears it only
     * when it reuses a returned make.
     */
    private boolean mPurchasedInFlow;
    public boolean mJoinOnLimitReach = true;
    /**
     * onPaygateResult sets this back to false whatever the result.
     */
    public boolean mJoinActivityStarted;
    /**
     * Set when onBackPressed finishes the activity, so the player is not paused again in onStop.
     */
    private boolean mPausedAlready;
    /**
     * Makes uploadMake add the make-events request only on its first call in this activity
     * instance.
     */
    private boolean mAlreadyShared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and keeps the generated binding; the view fields are read from it
        // further down.
        binding = (ActivityShareCardBindingImpl) DataBindingUtil.setContentView(this, R.layout.activity_share_card);
        // Each dependency is taken from the app component and injected one at a time. Every one
        // must be set before the code below uses it.
        DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(this);
        ShareCardActivity_MembersInjector.injectMAccountManager(this, (AccountManager) appComponent.accountManagerProvider.get());
        ShareCardActivity_MembersInjector.injectMHeadManager(this, (HeadManager) appComponent.headManagerProvider.get());
        ShareCardActivity_MembersInjector.injectMMakeManager(this, (MakeManager) appComponent.makeManagerProvider.get());
        ShareCardActivity_MembersInjector.injectMUserRepository(this, (UserRepository) appComponent.userRepositoryProvider.get());
        ShareCardActivity_MembersInjector.injectMSubscriptionManager(this, (SubscriptionManager) appComponent.subscriptionManagerProvider.get());
        ShareCardActivity_MembersInjector.injectMUserActivityStore(this, (UserActivityStore) appComponent.provideUserActivityStoreProvider.get());
        ShareCardActivity_MembersInjector.injectMakeHelper(this, (MakeHelper) appComponent.makeHelperProvider.get());
        ShareCardActivity_MembersInjector.injectMRLDirectorManager(this, (RLDirectorManager) appComponent.rLDirectorManagerProvider.get());
        ShareCardActivity_MembersInjector.injectViewModelProviderFactory(this, appComponent.daggerViewModelFactory());
        ShareCardActivity_MembersInjector.injectCoordinator(this, appComponent.castCoordinator());
        ShareCardActivity_MembersInjector.injectJalsanorEnvironmentDetails(this,
                (JalsanorEnvironmentDetails) appComponent.provideEnvironmentDetailsProvider.get());
        // join later sends its paywall event through this coordinator.
        coordinator.activity = this;

        mCoordinatorLayout = binding.coordinatorLayout;
        mToolbar = binding.appBarLight.toolbar;
        mToolbarTitle = binding.appBarLight.toolbarTitle;
        scrollView = binding.scrollView;
        mVideoPlayerContainer = binding.videoPlayerViewWrapper;
        mVideoPlayerView = binding.playbackView;
        mScrollContainer = binding.scrollContainer;
        // The change-cast button behaves like a back press; see onChangeCast.
        binding.changeCastButton.setOnClickListener(v -> onChangeCast());

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both extras must be present, as launch puts them; the title, the scene setup and later
        // calls all read them directly.
        mCard = getIntent().getParcelableExtra(EXTRA_CARD);
        mCastings = (HashMap<Integer, Long>) getIntent().getSerializableExtra(EXTRA_CASTINGS);
        mToolbarTitle.setText(mCard.getName());

        // Player errors are reported to analytics under the card's short name.
        mVideoPlayerView.setOnErrorListener(() -> analyticsHelper.logLoadingVideoError(mCard.getShortName()));
        // The play limit, limit callbacks and ready listener are all set before initSceneInternal
        // starts the scene.
        mVideoPlayerView.setLimitPlay(createPaygateLimit());
        mVideoPlayerView.setVideoLimitCallbacks(this);
        mVideoPlayerView.setOnSceneReadyListener(this);

        // Restores the flag so a purchase made before the activity was recreated still marks the
        // make LIVE on the next upload.
        if (savedInstanceState != null) {
            mPurchasedInFlow = savedInstanceState.getBoolean(STATE_PURCHASED_IN_FLOW, mPurchasedInFlow);
        }

        // Clips are encoded with the JalsaNor watermark, other cards with none.
        mVideoPlayerView.setEncodingWatermark(mCard.isClip() ? Watermark.JALSANOR : Watermark.NONE);
        // Starts the scene from the chosen variation's video URL; as the scene-ready listener,
        // this activity then receives onReady.
        mVideoPlayerView.initSceneInternal(getMessageAssetUrl(), mCard, getCardVariation(), mCastings);

        analyticsHelper.sendViewContentEvent("CVP - Template", mCard.getShortName());

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (fm.findFragmentById(R.id.share_fragment) == null) {
            ShareCardFragment fragment = new ShareCardFragment();
            // The fragment's arguments are the bundle that was passed to launch as castingsBundle.
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_CAST_CARD_ACTIVITY_EXTRAS));
            fm.beginTransaction().add(R.id.share_fragment, fragment).commit();
        }
    }

    /**
     * Premium cards are limited only for users who have not paid: clips when playback finishes,
     * other cards by timeout.
     */
    public PaygateManager.PaygateLimit createPaygateLimit() {
        User user = mUserRepository.findCurrent();
        // A missing user counts as unpaid, and so does a paid user who is on hold.
        boolean paid = user != null && user.isPaid && !SubscriptionManager.isUserOnHold(user);
        // Example: a non-premium card gives DO_NOT_SHOW_PAYGATE for anyone; a premium non-clip
        // card for a paid user on hold gives SHOW_PAYGATE_ON_TIMEOUT.
        if (!mCard.isPremium() || paid) {
            return PaygateManager.PaygateLimit.DO_NOT_SHOW_PAYGATE;
        }
        return mCard.isClip() ? PaygateManager.PaygateLimit.SHOW_PAYGATE_ON_FINISH
                : PaygateManager.PaygateLimit.SHOW_PAYGATE_ON_TIMEOUT;
    }

    /**
     * CDN URL of the video for the variation that the current castings count selects.
     */
    private String getMessageAssetUrl() {
        return getCardVariation().getAssets().getVideo().getCdnUrl();
    }

    /**
     * onCreate, getMessageAssetUrl and uploadMake all call this, so they share one variation while
     * mCastings stays the same.
     */
    private CardVariation getCardVariation() {
        // The variation is picked by how many castings were made.
        return mCard.getCardVariation(mCastings.size());
    }

    /**
     * Goes back to the cast screen with the same card and castings.
     */
    public void onChangeCast() {
        // Back handling pops fragments first, so the activity finishes only when nothing is left
        // on the fragment back stack.
        onBackPressed();
    }

    @Override
    public ExportContent getContentForShare() {
        // Builds a new export content object from the card and castings on each call.
        return new ExportContent.CardExportContent(mCard, mCastings);
    }

    @Override
    public ContentItem getContentItem() {
        return mCard;
    }

    @Override
    public EncoderDirector getEncoderDirector() {
        // The player itself acts as the encoder for exports.
        return mVideoPlayerView;
    }

    @Override
    public CallbackManagerImpl getFacebookCallbackManager() {
        return mFacebookCallbackManager;
    }

    @Override
    public void clearContentForShare() {
        // Undoes notifyMakeStart: the screen may sleep again, and the player's fixed portrait
        // orientation is replaced by user portrait.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoPlayerView.setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    @Override
    public void notifyMakeStart() {
        // While a make is being produced, the screen stays on and the player is held in portrait;
        // clearContentForShare reverses both.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoPlayerView.setFixedOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Builds the make (or reuses the one the paygate returned), sends the owner-view event once per
     * activity instance and ends with the make's web link. A failed event request never breaks the
     * chain.
     */
    @Override
    public Observable<String> uploadMake(int destination) {
        JJLog.d(TAG, "uploadMake");
        // A make from the paygate is reused as a single emission; otherwise makeHelper creates one
        // from the castings and the current variation.
        Observable<PhxMake> make = mMake != null
                ? Observable.just(mMake)
                : makeHelper.createMakeObservable(mCastings, getCardVariation());
        // The purchase flag is cleared only when a returned make is reused; with no returned make
        // it stays set.
        if (mPurchasedInFlow && mMake != null) {
            mPurchasedInFlow = false;
        }
        // mAlreadyShared is set when the chain is built, not when it runs, so only the first call
        // in this instance includes the events request.
        if (!mAlreadyShared) {
            // andThen waits for the events request to complete and then emits the make again.
            // onErrorReturn replaces a failure with the same make, so the link still follows.
            make = make.flatMap(m -> mAccountManager.getApiService().createMakeEvents(m.getSlug())
                    .andThen(Observable.just(m))
                    .onErrorReturn(t -> m));
            mAlreadyShared = true;
        }
        // Turns each make into its web link, and each link is logged as it passes.
        return make.map(PhxMake::getWebLink)
                .doOnNext(link -> JJLog.d(TAG, "link: " + link));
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
        // Lets a caller ask for readiness; onReady pushes the same signal once the scene is ready.
        return mVideoPlayerView.isReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the orientation layout on each resume, as well as on configuration changes.
        updateViewsAccordingToOrientation(getResources().getConfiguration().orientation);
        analyticsHelper.sendScreen(this, Screen.VIEW_VIDEO);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts playback and keeps its position; onStop pauses it the same way.
        mVideoPlayerView.onResumeWithProgressKeep();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A back press has already paused the player, so it is not paused twice.
        if (!mPausedAlready) {
            mVideoPlayerView.onPauseWithProgressKeep();
        }
        // Once stopped, reaching the preview limit only pauses and no longer opens the join
        // screen. Nothing sets this back to true.
        mJoinOnLimitReach = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook callback manager sees each result first; after that, only PAYGATE_REQUEST
        // goes on to onPaygateResult.
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYGATE_REQUEST) {
            onPaygateResult(resultCode, data);
        }
    }

    @Override
    public void onPaygateResult(int resultCode, Intent data) {
        // Success lifts the play limit and marks the purchase for the next upload. Any other
        // result leaves the limit and pauses playback.
        if (resultCode == RESULT_OK) {
            mVideoPlayerView.setLimitPlay(PaygateManager.PaygateLimit.DO_NOT_SHOW_PAYGATE);
            mPurchasedInFlow = true;
        } else {
            mVideoPlayerView.onPauseWithProgressKeep();
        }
        mJoinActivityStarted = false;
        // The make returned by the paygate replaces mMake whatever the result code was.
        if (data != null) {
            // A result without the extra sets mMake to null, so the next upload builds a fresh
            // make.
            mMake = data.getParcelableExtra("extra_make");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back when the activity is recreated.
        outState.putBoolean(STATE_PURCHASED_IN_FLOW, mPurchasedInFlow);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateViewsAccordingToOrientation(newConfig.orientation);
    }

    private void updateViewsAccordingToOrientation(int orientation) {
        // Landscape hides the action bar, stops fitting system windows and gives the player
        // container the display height; for example, a display metrics height of 1080 gives a
        // 1080-pixel container. Portrait shows the bar and lets the container wrap its content.
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
        mCoordinatorLayout.setFitsSystemWindows(!landscape);
        mVideoPlayerContainer.getLayoutParams().height = landscape
                ? getResources().getDisplayMetrics().heightPixels : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Mutating the params alone does not relayout. Setting them back applies the new height.
        mVideoPlayerContainer.setLayoutParams(mVideoPlayerContainer.getLayoutParams());
    }

    @Override
    public void onBackPressed() {
        // Popped fragments are handled first. Only when nothing is left to pop does the activity
        // finish, and mPausedAlready then tells onStop that the video was paused.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            // super finishes the activity first, and only then is the player told about the back
            // press.
            super.onBackPressed();
            mVideoPlayerView.onBackPressed();
            mPausedAlready = true;
        }
    }

    @Override
    public void onReady() {
        BaseShareAppsFragment shareAppsFragment =
                (BaseShareAppsFragment) getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        // Null when the fragment is not attached yet.
        if (shareAppsFragment != null) {
            shareAppsFragment.onSceneReady();
        }
    }

    /**
     * Opens the paygate for this card and castings; the current make, possibly null, is passed
     * along and may come back as "extra_make".
     */
    public void join() {
        // With no current user, no paywall is opened and nothing happens.
        User user = mUserRepository.findCurrent();
        if (user == null) {
            return;
        }
        // The make argument is always null here. PAYGATE_REQUEST is the code that onActivityResult
        // checks for the paygate's answer.
        coordinator.onEvent(new CastCoordinatorEvent.Paywall(user, PAYGATE_REQUEST, mCard, (HashMap) mCastings,
                JoinActivity.Location.PREVIEW_LIMIT_REACHED, (Make) null));
    }

    /**
     * Starts this screen. The castings map is stored as a serializable extra, and castingsBundle
     * becomes the share fragment's arguments the first time the fragment is created.
     */
    public static void launch(Context context, Card card, HashMap castings, Bundle castingsBundle) {
        Intent intent = new Intent(context, ShareCardActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        intent.putExtra(EXTRA_CASTINGS, castings);
        intent.putExtra(EXTRA_CAST_CARD_ACTIVITY_EXTRAS, castingsBundle);
        context.startActivity(intent);
    }
}
