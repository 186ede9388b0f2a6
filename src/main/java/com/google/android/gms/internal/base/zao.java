/*
 * Runs paygate, video-player, scene and renderer callbacks on the thread of the Looper given at
 * construction, with classId choosing one group of cases for every message this handler receives.
 * Each group casts message.obj to its own type and reads message.what as an event code inside that
 * group, so a sender must pair the right object with the right classId. Most cases reach a
 * listener, director or player through that object, return quietly when it is null, and otherwise
 * update its fields and pass the event on. Group 8 takes a LoopedExoPlayerWrapper through prepare,
 * release, stop, pause, resume and surface detach.
 */
package com.google.android.gms.internal.base;

import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.work.WorkRequest$Builder;

import com.cocosw.bottomsheet.BottomSheet$Builder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.play.core.splitinstall.zzbe;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.directors.RLDirectorEvent$OnLimitReachedEvent;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.messages.directors.utils.RLCodecSupportCropAVCDirector;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient$$ExternalSyntheticLambda6;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;
import com.jalsanor.android.messages.utilities.paygate.PaygateManager;
import com.jalsanor.android.messages.utilities.paygate.PaygateManager$PaygateLimitCallbacks;
import com.jalsanor.android.messages.utilities.paygate.PaygateManager$Result;
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager$DelayedPlayWatchdog;
import com.jalsanor.android.render_library.player.selectors.AudioTrackSelector;
import com.jalsanor.android.render_library.player.wrappers.BaseExoPlayerWrapper$CallbackMessage;
import com.jalsanor.android.render_library.player.wrappers.ExoPlayerInternalHandler$WrapperMessage;
import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller$Result;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLRenderer$Result;
import com.jalsanor.android.render_library.renderers.RLTestCodecVideoRenderer;
import com.jalsanor.android.render_library.renderers.RLTestCodecVideoRenderer$Result;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.renderers.listeners.JalsaNorExoPlayerEventListener;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.utils.FrameInfo;
import com.jalsanor.android.render_library.utils.RLSharedResources;
import com.jalsanor.android.render_library.widgets.SceneView$OnSceneViewReadyListener;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import retrofit2.Retrofit$Builder;

public class zao extends Handler {
   // Selects which of the handlers merged into this class handles the messages.
   public final int classId;

   /**
    * Uses Handler's default dispatch, so every message reaches handleMessage below with no
    * callback in front of it.
    */
   public zao(Looper looper, int classId) {
      super(looper);
      this.classId = classId;
      Looper.getMainLooper();
   }

   /**
    * Handler offers each message to the callback first, and handleMessage runs only for messages
    * the callback does not claim by returning true.
    */
   public zao(Looper looper, Handler.Callback callback, int classId) {
      super(looper, callback);
      this.classId = classId;
   }

   /**
    * Dispatches the same way as the two-argument constructor; the boolean only selects this
    * signature.
    */
   public zao(Looper looper, int classId, boolean flag) {
      super(looper);
      this.classId = classId;
   }

   @Override
   public void handleMessage(Message message) {
      // Every group case ends in a return, including group 8, whose inner switch returns from
      // every branch, so no group falls through into the next; classIds outside 6 to 11 reach the
      // default.
      switch(this.classId) {
      case 6: {
         int what = message.what;
         PaygateManager paygateManager = ((PaygateManager$Result)message.obj).paygateManager;
         // Only what codes 100 and 101 act, and any other code returns with no change. 101 only
         // calls join, while 100 also shows the blocker and stops playback.
         if (what != 100) {
            if (what == 101) {
               // The callbacks object is cast to ShareCardActivity, so this path needs that
               // implementation; any other type throws ClassCastException.
               PaygateManager$PaygateLimitCallbacks limitCallbacks = paygateManager.paygateLimitCallbacks;
               if (limitCallbacks != null) {
                  ((ShareCardActivity)limitCallbacks).join();
               }
            }

            return;
         }

         // Visibility 0 is View.VISIBLE, so the blocker is shown even when no callbacks are
         // registered and the method returns right after.
         paygateManager.paygateBlockerView.setVisibility(0);
         PaygateManager$PaygateLimitCallbacks limitCallbacks = paygateManager.paygateLimitCallbacks;
         if (limitCallbacks == null) {
            return;
         }

         ShareCardActivity activity = (ShareCardActivity)limitCallbacks;
         VideoPlayerView playbackView = activity.binding.playbackView;
         // Playback is paused and the director manager gets a limit-reached event built from the
         // view's context; requireNonNull throws if the view has no context.
         playbackView.mBackPressed = true;
         playbackView.binding.playbackControls.onPause();
         playbackView.mRLDirectorManager.processEvent(new RLDirectorEvent$OnLimitReachedEvent(Objects.requireNonNull(playbackView.getContext())));
         // Joining here is optional, and mJoinActivityStarted records that the join screen was
         // opened from this limit path.
         if (activity.mJoinOnLimitReach) {
            activity.join();
            activity.mJoinActivityStarted = true;
         }

         return;
      }
      case 7: {
         BaseExoPlayerWrapper$CallbackMessage callbackMessage = (BaseExoPlayerWrapper$CallbackMessage)message.obj;
         int what = message.what;
         // Code 20 reports the first rendered frame and 21 a media format change; other codes are
         // ignored.
         if (what != 20) {
            if (what != 21) {
               return;
            }

            File mediaFile = callbackMessage.mMediaFile;
            if (mediaFile != null) {
               String path = mediaFile.getAbsolutePath();
               MediaFormat format = callbackMessage.mFormat;
               // The width from the reported format is the fallback when the file has no video
               // track.
               int width = format.getInteger("width");
               MediaExtractor extractor = new MediaExtractor();

               try {
                  extractor.setDataSource(path);
                  int trackCount = extractor.getTrackCount();
                  int frameRate = 24;
                  // If several tracks have a video mime type, the last one's width and frame rate
                  // win; with no video track frameRate stays 24 and the format is left alone.
                  for (int track = 0; track < trackCount; track++) {
                     MediaFormat trackFormat = extractor.getTrackFormat(track);
                     if (trackFormat.getString("mime").contains("video")) {
                        width = trackFormat.getInteger("width");
                        frameRate = trackFormat.getInteger("frame-rate");
                     }
                  }

                  // Width is written back only for low frame rates: a track at 15 fps copies its
                  // width into mFormat, while a track at 30 fps leaves mFormat's width as
                  // reported.
                  if (frameRate < 24) {
                     format.setInteger("width", width);
                  }
               } catch (IOException | RuntimeException e) {
                  // Extraction failures are only logged, and the format is still stored and
                  // forwarded below without the file's values.
                  Log.e("ExoPlayerWrapper", "Unable to extract media information", e);
               } finally {
                  // Released in finally so the extractor is freed on both success and failure.
                  extractor.release();
               }
            }

            LoopedExoPlayerWrapper wrapper = callbackMessage.mWrapper;
            MediaFormat format = callbackMessage.mFormat;
            // The wrapper keeps the format even when no listener is attached, and case 2 clears it
            // on a full release.
            wrapper.mMediaFormat = format;
            RLAVCDirector formatListener = wrapper.mMediaFormatChangedListener;
            if (formatListener == null) {
               return;
            }

            formatListener.logStage(formatListener.TAG, "onMediaFormatChanged", null, true);
            RLRenderer renderer = (RLVideoRenderer)formatListener.mRenderer;
            if (renderer != null) {
               RLSharedResources resources = renderer.mResources;
               if (resources != null) {
                  // The renderer's shared resources get the same MediaFormat object the wrapper
                  // stored, so a later change to it is seen through both.
                  resources.mMediaFormat = format;
               }
            }

            SceneView$OnSceneViewReadyListener readyListener = formatListener.sceneViewReadyListener;
            if (readyListener != null) {
               int state = formatListener.mDirectorState.zza;
               boolean detached = formatListener.mDetached;
               ContentItem contentItem = formatListener.mContentItem;
               // The listener gets the content short name, which is null when no content item is
               // set, along with the director state and whether the director is detached.
               readyListener.state(contentItem != null ? contentItem.getShortName() : null, state, detached);
            }

            return;
         }

         LoopedExoPlayerWrapper wrapper = callbackMessage.mWrapper;
         long firstFrameMillis = callbackMessage.mFirstFrameMillis;
         RLAVCDirector firstFrameListener = wrapper.mFirstFrameListener;
         if (firstFrameListener != null) {
            firstFrameListener.logStage(firstFrameListener.TAG, "onFirstFrame", null, true);
            // These flags tell the director that the player has stopped starting and that a frame
            // has come from it, before maybeRenderFirstFrame runs at the end of this block.
            firstFrameListener.mExoPlayerStarting = false;
            firstFrameListener.mFirstFrameFromPlayerAcquired = true;
            RLVideoRenderer renderer = (RLVideoRenderer)firstFrameListener.mRenderer;
            if (renderer != null) {
               // The renderer is locked so the first-frame record and both paused-time counters
               // change together; once a record exists, later first-frame messages leave all three
               // values as they are.
               synchronized(renderer) {
                  if (renderer.mFirstFrameInfo == null) {
                     renderer.mFirstFrameInfo = new FrameInfo(true, firstFrameMillis, 0);
                     renderer.mTTLPausedTime = 0L;
                     renderer.mPartPausedTime = 0L;
                  }
               }
            }

            // Start the delayed-play watchdog for this player wrapper.
            Retrofit$Builder instance = Retrofit$Builder.getInstance();
            // Message 300 carries the director's player wrapper as obj to the watchdog's own
            // handler, reached through the callFactory of the object returned by
            // Retrofit$Builder.getInstance().
            LoopedExoPlayerWrapper playerWrapper = firstFrameListener.mExoPlayerWrapper;
            ((ExoPlayerManager$DelayedPlayWatchdog)instance.callFactory).mWatchDogHandler.obtainMessage(300, playerWrapper).sendToTarget();
            firstFrameListener.maybeRenderFirstFrame();
         }

         return;
      }
      case 8: {
         ExoPlayerInternalHandler$WrapperMessage wrapperMessage = (ExoPlayerInternalHandler$WrapperMessage)message.obj;
         int what = message.what;
         LoopedExoPlayerWrapper wrapper;
         // Codes 1, 2, 3, 5, 6 and 7 map to prepare, release, stop, pause, resume and surface
         // detach; code 4 and any other code go to the default.
         switch(what) {
         case 1: {
            wrapper = wrapperMessage.wrapper;
            File mediaFile = wrapper.mMediaFile;
            // Without a media file no source or player is built, yet audio preparation below still
            // runs, and the surface step finds no file and starts nothing.
            if (mediaFile != null) {
               wrapper.mSource = wrapper.onCreateMediaSource(Uri.fromFile(mediaFile));
               // The video player is built once per wrapper and reused by later prepare messages
               // until a full release in case 2 sets it to null.
               if (wrapper.mVideoPlayer == null) {
                  zzbe renderersFactory = wrapper.mVideoRenderersFactory;
                  AudioTrackSelector trackSelector = wrapper.mVideoTrackSelector;
                  DefaultLoadControl loadControl = wrapper.onCreateLoadControl();
                  wrapper.mVideoPlayer = new BottomSheet$Builder(renderersFactory, trackSelector, loadControl);
               }

               BottomSheet$Builder videoPlayer = wrapper.mVideoPlayer;
               videoPlayer.listener = wrapper;
               PlaybackParameters playbackParameters = wrapper.mPlaybackParameters;
               ExoPlayerImpl player = (ExoPlayerImpl)videoPlayer.menu;
               if (playbackParameters == null) {
                  playbackParameters = PlaybackParameters.DEFAULT;
               }

               // Playback parameters go straight to the player's internal handler as message 4,
               // using PlaybackParameters.DEFAULT when the wrapper has none.
               player.internalPlayer.handler.obtainMessage(4, playbackParameters).sendToTarget();
               JalsaNorExoPlayerEventListener eventListener = wrapper.mEventListener;
               if (eventListener != null) {
                  ((ExoPlayerImpl)wrapper.mVideoPlayer.menu).listeners.add(eventListener);
               }
            }

            wrapper.prepareAudioPlayer();
            wrapper = wrapperMessage.wrapper;
            // The lock is the class object, shared by every LoopedExoPlayerWrapper, so surface
            // swaps for different wrappers run one at a time.
            synchronized(LoopedExoPlayerWrapper.class) {
               Log.d("ExoPlayerWrapper", "mSurfaceTexture: [" + wrapper.mSurfaceTexture + "] mFile: [" + wrapper.mMediaFile + "] mVideoPlayer: [" + wrapper.mVideoPlayer + "]");
               // Playback starts only when the surface texture, media file and player all exist;
               // if any is missing, this message starts nothing.
               if (wrapper.mSurfaceTexture != null && wrapper.mMediaFile != null) {
                  BottomSheet$Builder videoPlayer = wrapper.mVideoPlayer;
                  if (videoPlayer != null) {
                     if (wrapper.mResumed) {
                        wrapper.mResumed = false;
                     }

                     Surface oldSurface = wrapper.mSurface;
                     if (oldSurface != null) {
                        // The old surface is detached only if it is the one now set on the player,
                        // then released either way, before a new Surface wraps the same texture.
                        if (oldSurface == (Surface)videoPlayer.title) {
                           videoPlayer.setVideoSurfaceInternal(null, false);
                        }

                        wrapper.mSurface.release();
                     }

                     Surface surface = wrapper.mSurface = new Surface(wrapper.mSurfaceTexture);
                     // The surface and volume are set before prepare and play, so playback starts
                     // with its output surface and volume already in place.
                     wrapper.mVideoPlayer.setVideoSurfaceInternal(surface, false);
                     wrapper.mVideoPlayer.setVolume(wrapper.mVolume);
                     wrapper.mVideoPlayer.prepare(wrapper.mSource);
                     wrapper.mVideoPlayer.setPlayWhenReady(true);
                  }
               }
            }

            // Audio is prepared apart from video, creating the audio player if the earlier
            // prepareAudioPlayer call left it null.
            if (wrapper.isNeedAudio()) {
               if (wrapper.mAudioPlayer == null) {
                  wrapper.prepareAudioPlayer();
               }

               wrapper.mAudioPlayer.prepare(wrapper.mAudioSource);
               wrapper.mAudioPlayer.setPlayWhenReady(true);
               wrapper.mAudioPlayer.setVolume(wrapper.mVolume);
            }

            return;
         }
         case 2: {
            wrapper = wrapperMessage.wrapper;
            boolean force = wrapperMessage.force;
            // A forced release skips this deferral and tears everything down even before the
            // decoder is initialized.
            if (!wrapper.mDecoderInitialized && !force) {
               // The release is queued again once the decoder is initialized.
               wrapper.mStopCodecOnInitialize = true;
               // On the deferred path only the surface is dropped; the player, source and format
               // stay until the queued release runs.
               BottomSheet$Builder videoPlayer = wrapper.mVideoPlayer;
               if (videoPlayer != null) {
                  videoPlayer.setVideoSurfaceInternal(null, false);
               }

               Surface surface = wrapper.mSurface;
               if (surface != null) {
                  surface.release();
                  wrapper.mSurface = null;
               }
            } else {
               BottomSheet$Builder videoPlayer = wrapper.mVideoPlayer;
               if (videoPlayer != null) {
                  // The surface is cleared and the internal handler is sent message 5 before
                  // release, and the field is nulled so the next prepare builds a new player.
                  videoPlayer.setVideoSurfaceInternal(null, false);
                  ((ExoPlayerImpl)wrapper.mVideoPlayer.menu).internalPlayer.handler.sendEmptyMessage(5);
                  wrapper.mVideoPlayer.release();
                  wrapper.mVideoPlayer = null;
               }

               Surface surface = wrapper.mSurface;
               if (surface != null) {
                  surface.release();
                  wrapper.mSurface = null;
               }

               MediaSource source = wrapper.mSource;
               if (source != null) {
                  source.releaseSource();
                  wrapper.mSource = null;
               }

               // Resetting both flags returns the wrapper to its pre-prepare state, so a later
               // unforced release defers again until mDecoderInitialized is set.
               wrapper.mMediaFormat = null;
               wrapper.mStopCodecOnInitialize = false;
               wrapper.mDecoderInitialized = false;
            }

            // The audio player is released on both paths, and clearing mNeedAudio makes resume and
            // prepare skip audio until it is needed again.
            BottomSheet$Builder audioPlayer = wrapper.mAudioPlayer;
            if (audioPlayer != null) {
               audioPlayer.release();
               wrapper.mAudioPlayer = null;
               wrapper.mNeedAudio = false;
            }

            return;
         }
         case 3: {
            wrapper = wrapperMessage.wrapper;
            // Unlike release, stop keeps both players for reuse: it rewinds them to the default
            // position and pauses them, and only the video surface is released.
            BottomSheet$Builder videoPlayer = wrapper.mVideoPlayer;
            if (videoPlayer != null) {
               videoPlayer.setVideoSurfaceInternal(null, false);
               wrapper.mVideoPlayer.seekToDefaultPosition();
               wrapper.mVideoPlayer.setPlayWhenReady(false);
               ((ExoPlayerImpl)wrapper.mVideoPlayer.menu).internalPlayer.handler.sendEmptyMessage(5);
               Surface surface = wrapper.mSurface;
               if (surface != null) {
                  surface.release();
                  wrapper.mSurface = null;
               }
            }

            BottomSheet$Builder audioPlayer = wrapper.mAudioPlayer;
            if (audioPlayer != null) {
               audioPlayer.setPlayWhenReady(false);
               wrapper.mAudioPlayer.seekToDefaultPosition();
               ((ExoPlayerImpl)wrapper.mAudioPlayer.menu).internalPlayer.handler.sendEmptyMessage(5);
            }

            return;
         }
         case 5: {
            wrapper = wrapperMessage.wrapper;
            BottomSheet$Builder videoPlayer = wrapper.mVideoPlayer;
            if (videoPlayer != null) {
               // Pause only clears play-when-ready on each existing player; positions, surfaces
               // and sources stay as they are.
               videoPlayer.setPlayWhenReady(false);
            }

            BottomSheet$Builder audioPlayer = wrapper.mAudioPlayer;
            if (audioPlayer != null) {
               audioPlayer.setPlayWhenReady(false);
            }

            return;
         }
         case 6: {
            wrapper = wrapperMessage.wrapper;
            BottomSheet$Builder videoPlayer = wrapper.mVideoPlayer;
            if (videoPlayer != null) {
               // mResumed is set only when a video player exists, and prepare clears it when it
               // rebuilds the surface.
               wrapper.mResumed = true;
               videoPlayer.setPlayWhenReady(true);
            }

            // Audio resumes only while the wrapper still needs audio, so after a release has
            // cleared mNeedAudio it stays silent.
            if (wrapper.isNeedAudio()) {
               BottomSheet$Builder audioPlayer = wrapper.mAudioPlayer;
               if (audioPlayer != null) {
                  audioPlayer.setPlayWhenReady(true);
               }
            }

            return;
         }
         case 7: {
            BottomSheet$Builder videoPlayer = wrapperMessage.wrapper.mVideoPlayer;
            if (videoPlayer != null) {
               // Detaching leaves mSurface alive; prepare, release or stop releases it later.
               videoPlayer.setVideoSurfaceInternal(null, false);
            }

            return;
         }
         default:
            // Unlisted codes are passed to this call with the code added to the message text, and
            // the handler then returns.
            JalsaNorBillingClient$$ExternalSyntheticLambda6.m(ObjectListKt$$ExternalSyntheticOutline0.m(what, "Message doesn't supported "));
            return;
         }
      }
      case 9: {
         PositionDataMarshaller$Result result = (PositionDataMarshaller$Result)message.obj;
         int what = message.what;
         // Code 1 delivers a created scene and 2 a creation failure; both find the director in the
         // creator's tags and return if it is null.
         if (what != 1) {
            if (what != 2) {
               return;
            }

            RLBaseDirector director = (RLBaseDirector)result.mCreator.tags;
            if (director == null) {
               return;
            }

            director.logStage(RLBaseDirector.TAG, "   onSceneFailedToCreate", null, false);
            // Clearing mSceneIsInCreation after the failure marks that no scene is being created
            // any more.
            director.mSceneIsInCreation = false;
            SceneView$OnSceneViewReadyListener readyListener = director.sceneViewReadyListener;
            if (readyListener != null) {
               readyListener.onSceneFailedToCreate();
            }

            // minusAssign(4) updates the director state before it is reported, so the listener
            // sees the state after the failure.
            director.mDirectorState.minusAssign(4);
            // The listener is read again after onSceneFailedToCreate, so one removed or replaced
            // during that callback is honoured.
            readyListener = director.sceneViewReadyListener;
            if (readyListener == null) {
               return;
            }

            int state = director.mDirectorState.zza;
            boolean detached = director.mDetached;
            ContentItem contentItem = director.mContentItem;
            readyListener.state(contentItem != null ? contentItem.getShortName() : null, state, detached);
            return;
         } else {
            WorkRequest$Builder creator = result.mCreator;
            RLScene scene = result.mScene;
            RLBaseDirector director = (RLBaseDirector)creator.tags;
            if (director == null) {
               return;
            }

            director.onSceneCreated(scene);
            return;
         }
      }
      case 10: {
         RLRenderer$Result result = (RLRenderer$Result)message.obj;
         int what = message.what;
         RLBaseDirector lifecycle;
         // Codes map to setup completed (1), release (2), surface destroyed (3) and first frame
         // (4); each goes to the renderer's lifecycle director and is dropped when there is none.
         if (what != 1) {
            if (what != 2) {
               if (what != 3) {
                  if (what != 4) {
                     return;
                  }

                  lifecycle = result.mRenderer.mRLRendererLifecycle;
                  if (lifecycle == null) {
                     return;
                  }

                  lifecycle.onRLRendererFirstFrame();
                  return;
               }

               lifecycle = result.mRenderer.mRLRendererLifecycle;
               if (lifecycle == null) {
                  return;
               }

               lifecycle.onRLSurfaceDestroyed();
               return;
            }

            lifecycle = result.mRenderer.mRLRendererLifecycle;
            if (lifecycle == null) {
               return;
            }

            lifecycle.logStage(RLBaseDirector.TAG, "   onRLRendererRelease", null, false);
            // The director releases its SurfaceTexture and drops the reference, so none is held
            // once the renderer is released.
            SurfaceTexture surfaceTexture = lifecycle.mSurfaceTexture;
            if (surfaceTexture != null) {
               surfaceTexture.release();
            }

            lifecycle.mSurfaceTexture = null;
            // minusAssign(8) updates the director state before the state callback, as the
            // scene-failure path does with 4.
            lifecycle.mDirectorState.minusAssign(8);
            SceneView$OnSceneViewReadyListener readyListener = lifecycle.sceneViewReadyListener;
            if (readyListener == null) {
               return;
            }

            int state = lifecycle.mDirectorState.zza;
            boolean detached = lifecycle.mDetached;
            ContentItem contentItem = lifecycle.mContentItem;
            readyListener.state(contentItem != null ? contentItem.getShortName() : null, state, detached);
            return;
         } else {
            RLRenderer renderer = result.mRenderer;
            SurfaceTexture surfaceTexture = result.mSurfaceTexture;
            lifecycle = renderer.mRLRendererLifecycle;
            if (lifecycle == null) {
               return;
            }

            lifecycle.onRLRendererSetupCompleted(surfaceTexture);
            return;
         }
      }
      case 11: {
         RLTestCodecVideoRenderer$Result result = (RLTestCodecVideoRenderer$Result)message.obj;
         // Only code 1 is handled; the result says whether the codec supports cropping, which is
         // logged and passed to the checking director.
         if (message.what != 1) {
            return;
         }

         RLTestCodecVideoRenderer renderer = result.mRenderer;
         boolean supportCrop = result.mSupportCrop;
         RLCodecSupportCropAVCDirector codecListener = renderer.mCheckingCodecListener;
         if (codecListener == null) {
            return;
         }

         Log.d("RLTestCodecRenderer", "notifyOnCodecChecked support crop?: " + supportCrop);
         codecListener.codecChecked(supportCrop);
         return;
      }
      default:
         // Other classIds fall back to Handler's default handleMessage, which does nothing.
         super.handleMessage(message);
      }
   }
}
