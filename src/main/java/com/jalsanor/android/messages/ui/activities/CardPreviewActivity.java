/*
 * Previews a card's video before the user makes their own version. It reads the card and its
 * content source from the launch Intent, labels the make button, and starts the player on the
 * variation for the largest cast count. Tapping make either launches CastCardActivity at once,
 * when the card has one cast count, or first offers a bottom sheet of counts. mPausedAlready
 * records that the player was already paused on the way out, so onPause and onDestroy do not pause
 * or recycle it again. Landscape switches to full-screen playback, and portrait restores the
 * normal layout.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;

import java.util.List;

public class CardPreviewActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(CardPreviewActivity.class);
    private static final String EXTRA_CARD = "extra_card";
    private static final String EXTRA_CARD_TYPE = "extra_card_type";

    @BindView(R.id.coordinator_layout) protected CoordinatorLayout mCoordinatorLayout;
    @BindView(com.onesignal.R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.make_button) protected Button mMakeButton;
    @BindView(R.id.scroll_view) protected NestedScrollView mScrollView;
    @BindView(R.id.video_player_view_wrapper) protected ViewGroup mVideoPlayerWrapper;
    @BindView(R.id.playback_view) protected VideoPlayerView mVideoPlayerView;
    @BindView(R.id.member_exclusive_badge) protected View mMemberExclusiveBadge;

    private Card mCard;
    private CardContentSource mContentSource;
    private boolean mPausedAlready;

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.activity_card_preview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);

        fixToolbarPaddingForKitkat(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCard = getIntent().getParcelableExtra(EXTRA_CARD);
        // getIntent stores source.toString() and valueOf reads it back, so the round trip depends
        // on that string matching the constant's name; a missing extra makes valueOf throw here.
        mContentSource = CardContentSource.valueOf(getIntent().getStringExtra(EXTRA_CARD_TYPE));

        setButtonLabel();
        mMemberExclusiveBadge.setVisibility(mCard.isPremium() ? View.VISIBLE : View.GONE);

        mVideoPlayerView.setOnErrorListener(mLoadingErrorListener);
        // Clips loop and keep their player when the view detaches; other cards play once and
        // release the player on detach.
        mVideoPlayerView.getSceneView().setLoopTrack(mCard.isClip());
        mVideoPlayerView.getSceneView().setPlayAudio(true);
        mVideoPlayerView.getSceneView().setShouldReleasePlayerOnDetach(!mCard.isClip());

        mVideoPlayerView.setRatio(1.775f);
        // Both values come from the largest cast count, so the scene size and its video URL refer
        // to the same variation.
        mVideoPlayerView.initScene(getCastCount(), getMessageAssetUrl());
    }

    /**
     * Only logs the failure, with the card's short name; no message is shown to the user.
     */
    private VideoPlayerView.OnLoadingErrorListener mLoadingErrorListener = () -> {
        mAnalyticsHelper.logLoadingVideoUncastedError(mCard.getShortName());
    };


    private void setButtonLabel() {
        @StringRes int videoId;
        // Clips always get the clip label; otherwise CARDS gets the card label and every other
        // source gets the video label.
        if (mCard.isClip()) {
            videoId = com.jalsanor.android.messages.fbmessenger.R.string.make_clip;
        } else {
            switch (mContentSource) {
                case CARDS:
                    videoId = com.jalsanor.android.messages.fbmessenger.R.string.make_card;
                    break;
                default:
                    videoId = com.jalsanor.android.messages.fbmessenger.R.string.make_video;
                    break;
            }
        }

        mMakeButton.setText(getString(videoId));
    }

    private String getMessageAssetUrl() {
        // The card must list at least one cast count, since the first entry seeds the maximum. For
        // counts [1, 3, 2] the loop ends with 3, and the variation is looked up under the key "3",
        // so the variation map must hold an entry under that key.
        int castCount = mCard.getCastCount().get(0);
        for (int j = 0; j < mCard.getCastCount().size(); j++) {
            if (castCount < mCard.getCastCount().get(j)) {
                castCount = mCard.getCastCount().get(j);
            }
        }

        return mCard.getVariations().get(String.valueOf(castCount)).getAssets().getVideo().getCdnUrl();
    }

    private int getCastCount() {
        // Same maximum as getMessageAssetUrl; for example, [2, 1] gives 2. Both must stay in step
        // so the scene size matches the chosen video.
        int castCount = mCard.getCastCount().get(0);
        for (int j = 0; j < mCard.getCastCount().size(); j++) {
            if (castCount < mCard.getCastCount().get(j)) {
                castCount = mCard.getCastCount().get(j);
            }
        }
        return castCount;
    }

    @OnClick(R.id.make_button)
    protected void onMakeClick() {
        final List<Integer> possibleCastCounts = mCard.getCastCount();

        // With one count there is nothing to choose, so the player is paused and marked before
        // CastCardActivity starts and this screen finishes.
        if (possibleCastCounts.size() == 1) {
            mVideoPlayerView.onGeneralPause();
            mPausedAlready = true;

            CastCardActivity.launch(this, mCard, mContentSource, possibleCastCounts.get(0), null);
            finish();
        } else {
            buildCastCountChooser(possibleCastCounts).show();
        }
    }

    private BottomSheet buildCastCountChooser(List<Integer> possibleCastCounts) {
        BottomSheet.Builder castCount = new BottomSheet.Builder(this);

        // Only counts 1 to 5 get a row, each with its own icon and label, so other values in the
        // list never appear. Rows keep this fixed order whatever order the list has.
        if (possibleCastCounts.contains(1)) {
            castCount.sheet(1, com.jalsanor.android.messages.fbmessenger.R.drawable.ic_cast_person_1,
                    com.jalsanor.android.messages.fbmessenger.R.string.cast_person_count_1);
        }
        if (possibleCastCounts.contains(2)) {
            castCount.sheet(2, com.jalsanor.android.messages.fbmessenger.R.drawable.ic_cast_person_2,
                    com.jalsanor.android.messages.fbmessenger.R.string.cast_person_count_2);
        }
        if (possibleCastCounts.contains(3)) {
            castCount.sheet(3, com.jalsanor.android.messages.fbmessenger.R.drawable.ic_cast_person_3,
                    com.jalsanor.android.messages.fbmessenger.R.string.cast_person_count_3);
        }
        if (possibleCastCounts.contains(4)) {
            castCount.sheet(4, com.jalsanor.android.messages.fbmessenger.R.drawable.ic_cast_person_4,
                    com.jalsanor.android.messages.fbmessenger.R.string.cast_person_count_4);
        }
        if (possibleCastCounts.contains(5)) {
            castCount.sheet(5, com.jalsanor.android.messages.fbmessenger.R.drawable.ic_cast_person_5,
                    com.jalsanor.android.messages.fbmessenger.R.string.cast_person_count_5);
        }

        // which is the id of the tapped row, and the ids were set to the counts themselves, so it
        // is passed on unchanged as the cast count; for counts [2, 3], a tap on the second row
        // passes 3.
        return castCount.listener((dialog1, which) -> {
            mVideoPlayerView.onGeneralPause();
            mPausedAlready = true;

            CastCardActivity.launch(this, mCard, mContentSource, which, null);
            finish();
        }).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout for the current orientation is reapplied on every resume, not only in
        // onConfigurationChanged.
        mVideoPlayerView.onResumeWithProgressKeep();
        updateViewsAccordingToOrientation(getResources().getConfiguration().orientation);
        mAnalyticsHelper.sendScreen(this, Screen.VIEW_VIDEO_UNCASTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when the player was already paused on the way out to CastCardActivity or by
        // back.
        if (!mPausedAlready) {
            mVideoPlayerView.onPauseWithProgressKeep();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is recycled only when this screen did not already pause it on its way out.
        if(!mPausedAlready){
            mVideoPlayerView.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment back stack entry is popped first; only when none exists does the activity
        // handle back and pause playback.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            Log.d(TAG, "onBackPressed super invoked, pausing video view");
            super.onBackPressed();
            mVideoPlayerView.onGeneralPause();
            mPausedAlready = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        updateViewsAccordingToOrientation(newConfig.orientation);
    }

    private void updateViewsAccordingToOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            goFullscreen();
        } else {
            exitFullscreen();
        }
    }

    private void goFullscreen() {
        Utils.hideSystemUI(getWindow().getDecorView());
        getSupportActionBar().hide();
        // While the system bars are hidden, the coordinator stops reserving room for them.
        mCoordinatorLayout.setFitsSystemWindows(false);
        // Prevents user from scrolling
        mScrollView.setOnTouchListener((nonUsedView, nonUsedEvent) -> true);
        // Make the video player occupy everything.
        mVideoPlayerWrapper.getLayoutParams().height = Utils.getScreenWidth(this);
        // Passing the params back is what requests a new layout; changing the height field alone
        // does not.
        mVideoPlayerWrapper.setLayoutParams(mVideoPlayerWrapper.getLayoutParams());
    }

    private void exitFullscreen() {
        Utils.showSystemUI(getWindow().getDecorView());
        getSupportActionBar().show();
        mCoordinatorLayout.setFitsSystemWindows(true);
        mScrollView.setOnTouchListener(null);
        // Portrait lets the wrapper size to its content again, and removing the blocking touch
        // listener re-enables scrolling.
        mVideoPlayerWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mVideoPlayerWrapper.setLayoutParams(mVideoPlayerWrapper.getLayoutParams());
    }

    public static void launch(Context context, Card card, CardContentSource source) {
        context.startActivity(getIntent(context, card, source));
    }

    @NonNull
    public static Intent getIntent(Context context, Card card, CardContentSource source) {
        Intent intent = new Intent(context, CardPreviewActivity.class);
        // The Card goes in as a Parcelable and is read back in onCreate with getParcelableExtra.
        intent.putExtra(EXTRA_CARD, card);
        intent.putExtra(EXTRA_CARD_TYPE, source.toString());
        return intent;
    }
}
