package com.jalsanor.android.messages.features.promo;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.databinding.ActivityPromoBindingImpl;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;

/** Shows a promotional trailer */
public class PromoTrailerActivity extends BaseActivity
    implements MediaPlayer.OnPreparedListener, PlaybackControlsView.Player, MediaPlayer.OnInfoListener {
  public ActivityPromoBindingImpl binding;
  /**
   * True only between onPrepared and the next onStop. isReady reports it to the playback
   * controls.
   */
  public boolean mPrepared;
  /**
   * The player handed over in onPrepared. onStop drops it, so play and resume do nothing until
   * the video is prepared again.
   */
  public MediaPlayer mPlayer;
  /**
   * Saved in the instance state so that a pause made by the user survives recreation and onResume
   * does not restart playback.
   */
  public boolean mPausedManually;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_promo);
    if (savedInstanceState != null) {
      mPausedManually = savedInstanceState.getBoolean("paused_manually");
    }

    // Lay the content out behind the system bars
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    binding.container.setSystemUiVisibility(flags);

    setSupportActionBar(binding.appBarTransparent.toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    ViewCompat.setOnApplyWindowInsetsListener(
        binding.container,
        (v, insets) -> {
          ViewCompat.onApplyWindowInsets(v, insets);
          // Extend the app bar by the top inset so the toolbar stays below the status bar
          int toolbarHeight =
              (int) (72 * getResources().getDisplayMetrics().density) + insets.getSystemWindowInsetTop();
          binding.appBarTransparent.getRoot().getLayoutParams().height = toolbarHeight;
          return insets;
        });

    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gong_show_trailer);
    binding.videoView.setVideoURI(uri);
    binding.videoView.requestFocus();
    binding.videoView.setOnPreparedListener(this);
    binding.videoView.setOnInfoListener(this);

    binding.playbackControls.mToggleFullScreen.setVisibility(View.GONE);
    binding.playbackControls.setPlayer(this);
    binding.playbackControls.setAskProgress(true);

    binding.videoView.setOnTouchListener(
        (view, motionEvent) -> {
          // Only ACTION_DOWN acts. A tap while paused resumes playback, and a tap while playing
          // brings back hidden controls.
          if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isNotPlaying()) {
              onPlayPauseClick();
            } else {
              if (!binding.playbackControls.isShown()) {
                binding.playbackControls.setVisibility(View.VISIBLE);
              }
            }
          }
          // Consumes every touch on the video, including moves and ups, so nothing below receives
          // them.
          return true;
        });

    binding.watchNowButton.setOnClickListener(v -> finish());
  }

  /**
   * Returns true if the trailer is NOT playing.
   *
   * @return true / false, based on trailer play state.
   */
  @Override
  public final boolean isNotPlaying() {
    return !binding.videoView.isPlaying();
  }

  @Override
  public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
      binding.playbackControls.onPlay();
    }

    // Returns false so the info event is not reported as handled.
    return false;
  }

  @Override
  public final void onPause() {
    if (mPlayer != null && mPlayer.isPlaying()) {
      mPlayer.pause();
    }

    binding.playbackControls.onPause();
    super.onPause();
  }

  @Override
  public final void onStop() {
    // The video view releases its player with the surface of the hidden window and prepares a new
    // one when it shows again. Clearing these makes isReady false and stops onResume from
    // restarting a player that is no longer valid.
    mPlayer = null;
    mPrepared = false;
    super.onStop();
  }

  @Override
  public final void onPlayPauseClick() {
    // Before onPrepared there is no player, so a play click does nothing.
    if (isNotPlaying()) {
      if (mPlayer != null) {
        mPlayer.start();
        mPausedManually = false;
      }
    } else {
      if (mPlayer != null && mPlayer.isPlaying()) {
        mPlayer.pause();
      }

      // The controls show the paused state even when no player is held yet.
      binding.playbackControls.onPause();
      mPausedManually = true;
    }
  }

  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {
    // The trailer repeats until the user leaves. onPrepared also clears any manual pause.
    mediaPlayer.setLooping(true);
    mPrepared = true;
    mPlayer = mediaPlayer;
    mediaPlayer.start();
    mPausedManually = false;
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (!mPausedManually && this.mPlayer != null) {
      MediaPlayer player = this.mPlayer;
      if (player != null) {
        player.start();
        mPausedManually = false;
      }
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("paused_manually", mPausedManually);
  }

  @Override
  public final boolean isReady() {
    return mPrepared;
  }

  @Override
  public final void updateProgress() {
    // Fraction of the trailer played, from 0 to 1. For example, 15000 ms of 60000 ms gives 0.25.
    final float progress = (float) binding.videoView.getCurrentPosition() / (float) binding.videoView.getDuration();
    binding.playbackControls.setProgress(progress);
  }
}
