/*
 * Detects whether the video path honours cropping. A renderer built with crop support on draws the
 * scene's video layers in test mode over a red clear, reads back a 4x4 pixel block, and reports
 * whether that block differs from the clear colour. Setup prepares only the scene's video
 * resources. The result is posted once per renderer, as message 1, on a main-looper handler that
 * all instances share, and that handler passes it to the renderer's CheckingCodecListener.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.render_library.layers.RLFrame;
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLVideoRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class RLTestCodecVideoRenderer extends RLVideoRenderer {

   /**
    * The shared main-looper handler, so results reach the listener on the main thread rather than
    * on the thread that draws.
    */
   public final ResultHandler mTestCodecHandler;
   public boolean mCodecSupportCrop = false;
   /**
    * Set on the first frame that draws, so later frames still refresh mCodecSupportCrop but post
    * nothing more.
    */
   public boolean mCodecChecked = false;
   public final CheckingCodecListener mCheckingCodecListener;
   public static ResultHandler sHandler;

   public RLTestCodecVideoRenderer(
       Context context, RLScene scene,
       CheckingCodecListener checkingCodecListener) {
      super(context, scene, "test", true);
      mCheckingCodecListener = checkingCodecListener;
      // The class lock makes sure that concurrent constructors create only one handler for
      // sHandler.
      synchronized (RLTestCodecVideoRenderer.class) {
         if (sHandler == null) {
            sHandler = new ResultHandler(Looper.getMainLooper());
         }
         mTestCodecHandler = sHandler;
      }
   }

   @Override public final boolean onDrawFrame(
       Matrix4f projectionMatrix, RLSharedResources rLSharedResources,
       boolean exactMode) {
      Log.d("RLTestCodecRenderer", "drawFrame " + mSurfaceTexture);

      if (mSurfaceTexture != null) {
         mSurfaceTexture.updateTexImage();
      }

      // Exact mode with the current frame as target; draw stays false while the texture is
      // missing, has a zero timestamp, or no first frame is known.
      advanceToFrame(mCurrentFrameInfo, true);
      Log.d("RLTestCodecRenderer", "drawFrame " + mCurrentFrameInfo.draw);
      if (mCurrentFrameInfo.draw) {
         // Overwrites the caller's matrix with the texture transform before the layers render with
         // it.
         mSurfaceTexture.getTransformMatrix(projectionMatrix.getArray());
         // The red clear gives the readback a known background to compare against.
         GLES20.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
         GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

         int frameIndex = mCurrentFrameInfo.frameIndex;
         final RLFrame frame = mScene.frames.get(frameIndex);
         for (RLRenderLayer renderLayer : frame.mRenderLayersArray) {
            // Only video layers are drawn, and each is switched into test mode first.
            if (renderLayer instanceof RLVideoRenderLayer) {
               ((RLVideoRenderLayer) renderLayer).mTest = true;
               renderLayer.render(
                   mScene.projectionMatrix, projectionMatrix, rLSharedResources);
            }
         }
         int w = 4;
         int h = 4;
         // 4 x 4 pixels at 4 RGBA bytes each gives 64 bytes.
         final int size = w * h * 4;

         ByteBuffer buffer = ByteBuffer.allocateDirect(size);

         // Must be set before asIntBuffer, which inherits this order; little endian packs bytes
         // R,G,B,A into an int as 0xAABBGGRR.
         buffer.order(ByteOrder.LITTLE_ENDIAN);

         // Sample a 4x4 pixel block and check whether it is entirely blue
         GLES20.glReadPixels(0, 296, 4, 4, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                             buffer);

         // Resets the position so the int view starts at byte 0 and yields 16 ints, one per pixel.
         buffer.rewind();
         IntBuffer intBuffer = buffer.asIntBuffer();

         final int[] glContent = new int[w * h];
         intBuffer.get(glContent);


         boolean blue = true;
         for (int aGlContent : glContent) {
            // 0xFF0000FF matches only RGBA bytes 255,0,0,255, which is the red clear colour; a
            // single differing pixel turns the flag false.
            blue &= aGlContent == 0xFF0000FF;
         }


         // Crop support is reported when the layers changed at least one sampled pixel away from
         // the clear colour.
         mCodecSupportCrop = !blue;
         Log.d("RLTestCodecRenderer", "mCodecSupportCrop " + mCodecSupportCrop);

         Log.d("RLTestCodecRenderer", "stopCheckingCodec [" + mCheckingCodecListener + "]; " +
                 "[" + mCodecChecked + "]");

         if (!mCodecChecked) {
            mCodecChecked = true;

            final Result result = new Result(this, mCodecSupportCrop);
            mTestCodecHandler.obtainMessage(1, result).sendToTarget();
         }

      }
      // Returns false on every call, including frames where draw is true.
      return false;
   }

   public static final class Result {

      public final RLTestCodecVideoRenderer mRenderer;
      public final Boolean mSupportCrop;

      public Result(RLTestCodecVideoRenderer renderer, Boolean supportCrop) {

         mRenderer = renderer;
         mSupportCrop = supportCrop;
      }
   }

   /**
    * On the main looper: hands message 1's crop check result to the renderer's director.
    */
   public static final class ResultHandler extends Handler {
      public ResultHandler(Looper looper) {
         super(looper);
      }

      @Override public void handleMessage(Message message) {
         // Other message codes are ignored.
         if (message.what != 1) {
            return;
         }
         Result result = (Result) message.obj;
         CheckingCodecListener codecListener = result.mRenderer.mCheckingCodecListener;
         // A renderer built without a listener gets no callback.
         if (codecListener == null) {
            return;
         }
         Log.d("RLTestCodecRenderer", "notifyOnCodecChecked support crop?: " + result.mSupportCrop);
         codecListener.codecChecked(result.mSupportCrop);
      }
   }

   @Override public final void setupScene() {
      final RLScene scene = mScene;
      final Context context = mContextRef.get();
      mContextRef.get().getResources();
      synchronized (scene) {
         try {
            // Only video resources are set up here; other resource types are left as they are.
            for (RLSceneResource read : scene.resources) {
               if (read instanceof RLSceneVideoResource) {
                  read.setup(context);
               }
            }

            // Reached only if every video setup returned normally; an exception leaves ready
            // unchanged and is printed and recorded to Crashlytics instead of thrown.
            scene.ready = true;
         } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
         }
      }
   }
}
