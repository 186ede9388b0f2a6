/*
 * Draws a scene whose frames follow a video decoded into a SurfaceTexture. Setup takes the texture
 * from the scene's first video resource and builds an ExactFrameSeeker from the scene duration and
 * extractor frame times. Each draw latches the newest image, advanceToFrame maps its timestamp to
 * a scene frame index and a draw flag, and drawExactFrame renders that frame. Pause state is
 * changed under the renderer's lock: a plain pause forgets the first frame and the paused time.
 * Pause and resume with progress keep add the paused span to a total that is subtracted from the
 * play position.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.jalsanor.android.render_library.widgets.SceneView$EglHelper;

import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.ExactFrameSeeker;
import com.jalsanor.android.render_library.utils.FrameInfo;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.util.List;

public class RLVideoRenderer extends RLRenderer {
   public final boolean mCropSupported;
   /**
    * After any advanceToFrame this points at mScratchFrameInfo or at the shared UNDEFINED_FRAME.
    */
   public FrameInfo mCurrentFrameInfo = FrameInfo.UNDEFINED_FRAME;
   public ExactFrameSeeker mExactFrameSeeker;
   public boolean mAllowConfigChanges;
   public SurfaceTexture mSurfaceTexture;
   public FrameInfo mFirstFrameInfo;
   public boolean mReleased;
   public boolean mPaused;
   public boolean mPausedWithProgressKeep;
   /**
    * Total nanoseconds spent in progress-keep pauses; advanceToFrame subtracts it from the play
    * position.
    */
   public long mTTLPausedTime = 0;
   /**
    * The System.nanoTime() value at the start of the current progress-keep pause.
    */
   public long mPartPausedTime;
   /**
    * One reused object, so mCurrentFrameInfo and the target passed to advanceToFrame may be this
    * same instance.
    */
   public final FrameInfo mScratchFrameInfo = new FrameInfo(false, 0, 0);

   public RLVideoRenderer(Context context, RLScene scene, String contentItem, boolean cropSupported) {
      super(context, scene, contentItem);
      mCropSupported = cropSupported;
   }

   public final void advanceToFrame(FrameInfo targetFrameInfo, boolean exactFrameMode) {
      if (mSurfaceTexture == null) {
         Log.d("RLVideoRenderer", "Surface texture is null; contentItem: " + mName);
         mCurrentFrameInfo = FrameInfo.UNDEFINED_FRAME;
         return;
      }
      // The target timestamp is read before any branch writes into the scratch object.
      final long timestamp = mSurfaceTexture.getTimestamp();
      final long targetFrameTimestamp = targetFrameInfo.timestamp;

      // A zero timestamp is handled like a missing texture: the frame becomes undefined.
      if (timestamp == 0) {
         mCurrentFrameInfo = FrameInfo.UNDEFINED_FRAME;
         return;
      }

      // Without a first frame the play position can't be computed; pause() clears this field.
      if (mFirstFrameInfo == null) {
         Log.d("RLVideoRenderer", "mFirstFrameInfo is 0; contentItem: " + mName);
         mCurrentFrameInfo = FrameInfo.UNDEFINED_FRAME;
         return;
      }

      // No target yet, so show the first frame and allow drawing.
      if (targetFrameInfo.equals(FrameInfo.UNDEFINED_FRAME) && mFirstFrameInfo != null) {
         mScratchFrameInfo.timestamp = mFirstFrameInfo.timestamp;
         mScratchFrameInfo.frameIndex = mFirstFrameInfo.frameIndex;
         mScratchFrameInfo.draw = true;
         mCurrentFrameInfo = mScratchFrameInfo;
         return;
      }

      // The texture is still on the target frame: draw it again only in exact mode.
      if (timestamp == targetFrameTimestamp) {
         mScratchFrameInfo.timestamp = targetFrameTimestamp;
         mScratchFrameInfo.frameIndex = targetFrameInfo.frameIndex;
         mScratchFrameInfo.draw = exactFrameMode;

         mCurrentFrameInfo = mScratchFrameInfo;
         return;
      }

      // The texture is behind the target, so keep the target and skip drawing.
      if (timestamp < targetFrameTimestamp && !targetFrameInfo.equals(FrameInfo.UNDEFINED_FRAME)) {
         mScratchFrameInfo.timestamp = targetFrameTimestamp;
         mScratchFrameInfo.frameIndex = targetFrameInfo.frameIndex;
         mScratchFrameInfo.draw = false;

         mCurrentFrameInfo = mScratchFrameInfo;
         return;
      }

      // Play position since the first frame, minus the time spent in progress-keep pauses.
      long textureDrawPosition = (timestamp - mFirstFrameInfo.timestamp - mTTLPausedTime);

      mScratchFrameInfo.timestamp = timestamp;

      // Pick the extractor frame nearest to the draw position, wrapped by the duration
      final List<?> frames = mExactFrameSeeker.frames;
      final long duration = mExactFrameSeeker.duration;
      int frameIndex = 0;
      if (duration > 0 && frames != null && !frames.isEmpty()) {
         // Wraps the position so the video loops: with duration 100, position 150 gives 50.
         final long loopPosition = textureDrawPosition % duration;
         long bestDistance = -1;
         // Relies on ascending frame times and stops once the distance grows. For example, frames
         // 0,33,66,100 against 50 give distances 50,17,16,50, so the scan breaks at index 3 and
         // keeps index 2.
         for (int i = 0; i < frames.size(); i++) {
            final long distance = Math.abs(((Long) frames.get(i)).longValue() - loopPosition);
            if (bestDistance != -1 && distance > bestDistance) {
               break;
            }
            frameIndex = i;
            bestDistance = distance;
         }
      }
      // With no duration or no frame times, the index falls back to 0.
      mScratchFrameInfo.frameIndex = frameIndex;
      mScratchFrameInfo.draw = true;

      mCurrentFrameInfo = mScratchFrameInfo;
   }

   public final void drawExactFrame(
       Matrix4f projectionMatrix,
       RLSharedResources rLSharedResources) {
      // Loads the texture transform into the caller's matrix, which the scene then renders with.
      mSurfaceTexture.getTransformMatrix(projectionMatrix.getArray());
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

      int frameIndex = mCurrentFrameInfo.frameIndex;

      mScene.render(projectionMatrix, frameIndex, rLSharedResources);

      if (mWatermark != Watermark.NONE && mWatermarkLayer != null) {
         mWatermarkLayer.render(mScene.getProjectionMatrix(), projectionMatrix, rLSharedResources);
      }
   }

   @Override public boolean onDrawFrame(
       Matrix4f projectionMatrix,
       RLSharedResources rLSharedResources, boolean exactMode) {
      // Latches the newest decoded image first, so advanceToFrame sees its timestamp.
      if (mSurfaceTexture != null) {
         mSurfaceTexture.updateTexImage();
      }

      // Exact mode draws whatever advanceToFrame found, even when draw is false, and returns the
      // flag.
      if (exactMode) {
         advanceToFrame(mCurrentFrameInfo, true);
         // In this case advanceToFrame has already marked the frame undefined.
         if (mSurfaceTexture == null) {
            return false;
         }
         drawExactFrame(projectionMatrix, rLSharedResources);
         return mCurrentFrameInfo.draw;
      }

      advanceToFrame(mCurrentFrameInfo, false);

      if (!mCurrentFrameInfo.draw) {
         Log.d("RLVideoRenderer", "drawFrame mCurrentFrameInfo !draw");
         return false;
      }

      // Both kinds of pause skip drawing, but the frame is still advanced above.
      if (mPaused || mPausedWithProgressKeep) {
         Log.d("RLVideoRenderer", "drawFrame paused");
         return false;
      }

      drawExactFrame(projectionMatrix, rLSharedResources);
      return mCurrentFrameInfo.draw;
   }

   @Override public void onSetup(RLSize size, SceneView$EglHelper eglHelper) {
      super.onSetup(size, eglHelper);
      // Reset so the first draw after setup takes the undefined-target branch.
      mCurrentFrameInfo = FrameInfo.UNDEFINED_FRAME;
      final RLScene scene = mScene;
      synchronized (scene) {
         SurfaceTexture surfaceTexture = null;
         // Takes the first video resource only; when there is none, the texture stays null.
         for (RLSceneResource read : scene.resources) {
            if (read instanceof RLSceneVideoResource) {
               surfaceTexture = ((RLSceneVideoResource) read).mSurfaceTexture;
               break;
            }
         }
         mSurfaceTexture = surfaceTexture;
      }

      mResources.mCropSupported = mCropSupported;
      final long duration = mScene.getDuration();
      synchronized (mScene) {
      }
      final RLScene scene2 = mScene;
      final List frames2;
      synchronized (scene2) {
         frames2 = scene2.mExtractorFrames;
      }
      // The duration and frame times given here are what advanceToFrame uses to pick a frame
      // index.
      mExactFrameSeeker = new ExactFrameSeeker(duration, frames2);
      final Result result = new Result(this, mSurfaceTexture);
      // Posts message 1 carrying the texture to mHandler.
      mHandler.obtainMessage(1, result).sendToTarget();
   }

   @Override public final void pause() {
      synchronized (this) {
         mPaused = true;
         synchronized (this) {
            // Forgetting the first frame makes advanceToFrame report undefined until the field is
            // set again, and both paused-time counters restart from 0.
            mFirstFrameInfo = null;
            mPartPausedTime = 0;
            mTTLPausedTime = 0;
         }
      }
   }

   public final void pauseWithProgressKeep() {
      synchronized (this) {
         // Ignored while any pause is active, so the start time of an open pause is never
         // overwritten.
         if (!mPaused && !mPausedWithProgressKeep) {
            Log.d("RLVideoRenderer", "pauseWithProgressKeep");
            mPartPausedTime = System.nanoTime();
            mPausedWithProgressKeep = true;
         } else {
            Log.d("RLVideoRenderer",
                  "!!!!!!!!!!!!!!! pauseWithProgressKeep; contentItem: " + mName);
         }
      }
   }

   @Override public final void release() {
      super.release();
      mReleased = true;

      final Result result = new Result(this, null);
      // Posts message 2 after the base release.
      mHandler.obtainMessage(2, result).sendToTarget();
   }

   @Override public final void resume() {
      synchronized (this) {
         // Clears only the plain pause; a progress-keep pause needs resumeWithProgressKeep.
         mPaused = false;
      }
   }

   public final void resumeWithProgressKeep() {
      synchronized (this) {
         // Only closes an open progress-keep pause. For example, a pause of 2,000,000,000 ns moves
         // the play position back by that amount.
         if (!mPaused && mPausedWithProgressKeep) {
            Log.d("RLVideoRenderer", "resumeWithProgressKeep; contentItem: " + mName);
            mTTLPausedTime += (System.nanoTime() - mPartPausedTime);
            mPausedWithProgressKeep = false;
         } else {
            Log.d("RLVideoRenderer",
                  "!!!!!!!!!!!!!!! resumeWithProgressKeep; contentItem: " + mName);
         }
      }
   }
}
