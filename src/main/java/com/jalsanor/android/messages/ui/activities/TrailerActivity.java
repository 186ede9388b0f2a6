/*
 * Plays a bundled trailer video in a loop with custom playback controls, and offers a button that
 * opens a web page outside the app. The video view prepares the media, and onPrepared keeps the
 * MediaPlayer and starts it. From then on the activity serves as the controls' Player, reporting
 * play state, progress and readiness. mPausedManually is saved across recreation and stops
 * onResume from undoing a user's pause. onStop drops the player, so playback waits for the next
 * prepare.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;
import com.jalsanor.android.messages.utilities.Utils;

public class TrailerActivity extends BaseActivity implements MediaPlayer.OnInfoListener,
	MediaPlayer.OnPreparedListener, PlaybackControlsView.Player {

	private static final String STATE_PAUSED_MANUALLY = "paused_manually";

	@BindView(R.id.video_view)
	protected VideoView mVideoView;
	@BindView(R.id.playback_controls)
	protected PlaybackControlsView mPlaybackControlsView;

	/**
	 * True only after a pause from the play/pause control; play clears it.
	 */
	private boolean mPausedManually;
	private boolean mPrepared;
	private MediaPlayer mPlayer;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		if (savedInstanceState != null) {
			mPausedManually = savedInstanceState.getBoolean(STATE_PAUSED_MANUALLY);
		}

		// Points the video view at the raw trailer resource in this app's own package.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.trailer);
		mVideoView.setVideoURI(uri);
		mVideoView.requestFocus();
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnInfoListener(this);
		mPlaybackControlsView.disableFullScreen(true);
		mPlaybackControlsView.setPlayer(this);
		mPlaybackControlsView.setAskProgress(true);
		// Consumes every touch on the video and only flashes the controls.
		mVideoView.setOnTouchListener((v, e) -> {
			mPlaybackControlsView.showShortly();
			return true;
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mPlayer is null until onPrepared runs again after a stop, and onPrepared starts
		// playback itself.
		if (!mPausedManually && mPlayer != null) {
			play();
		}
	}

	private void play() {
		// Does nothing until the video has been prepared; a successful start also clears the
		// manual pause.
		if (mPlayer != null) {
			mPlayer.start();
			mPausedManually = false;
		}
	}

	@Override
	protected void onPause() {
		// Runs on every pause, so leaving the screen stops playback without setting
		// mPausedManually.
		pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// The video view releases its player with the surface of the hidden window. Drops the
		// player reference, so isReady reports false until the video is prepared again.
		mPlayer = null;
		mPrepared = false;
		super.onStop();
	}

	private void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		// The controls are told to show paused even when there is no player.
		mPlaybackControlsView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PAUSED_MANUALLY, mPausedManually);
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// Runs again after each re-prepare, and it always starts playback and clears
		// mPausedManually, even when a manual pause was restored.
		mediaPlayer.setLooping(true);
		mPrepared = true;
		mPlayer = mediaPlayer;
		play();
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, TrailerActivity.class);
		context.startActivity(intent);
	}

	@OnClick(R.id.watch_now_button)
	protected void onWatchClick() {
		// Hands a fixed web address to Utils to open outside the app.
		Utils.openWebPageExternal(this, "https://www.youtube.com/playlist?list=PLDe0CguuqcMAhdWGR36t_X_PORG7fnicu");
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_trailer;
	}

	@Override
	public void onPlayPauseClick() {
		// Only a pause from this control sets mPausedManually, which keeps onResume from
		// restarting playback.
		if (isNotPlaying()) {
			play();
		} else {
			pause();
			mPausedManually = true;
		}
	}

	@Override
	public boolean isNotPlaying() {
		return !mVideoView.isPlaying();
	}

	@Override
	public float getProgress() {
		// Fraction of the video played; for example, 15000 ms of 60000 ms gives 0.25.
		return (float) mVideoView.getCurrentPosition() / mVideoView.getDuration();
	}

	@Override
	public boolean isReady() {
		return mPrepared;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Shows the playing state when the first frame renders or buffering ends; returning false
		// leaves the info unhandled.
		if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			mPlaybackControlsView.onPlay();
		}
		return false;
	}
}
