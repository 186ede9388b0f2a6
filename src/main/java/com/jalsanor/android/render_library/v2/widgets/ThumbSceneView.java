package com.jalsanor.android.render_library.v2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;

import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.renderers.RLThumbRenderer;

import java.io.File;
import java.nio.IntBuffer;

/**
 * Thumbnail scene view that draws only on request and can read its current frame back as a Bitmap.
 */
public class ThumbSceneView extends SceneView implements SurfaceTexture.OnFrameAvailableListener {

    /***********************************************************************************************
     *                    Member Variables
     **********************************************************************************************/

    private Handler mHandler;
    private Runnable draw = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(draw, 100);
        }
    };



    /***********************************************************************************************
     *                    Constructors
     **********************************************************************************************/

    public ThumbSceneView(Context context) {
        super(context);
    }

    public ThumbSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThumbSceneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /***********************************************************************************************
     *                   Superclass Overrides
     **********************************************************************************************/

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The base init runs first, so the thumb helper assigned below is the one kept.
        super.init(context, attrs);
        //OVERRIDDEN FOR thumb
        mStateHelper = new ThumbStateHelper();

        // The Handler binds to the Looper of the thread that runs init.
        mHandler = new Handler();
    }

    @Override
    protected void createRenderer() {
        RLThumbRenderer textureRenderer = new RLThumbRenderer(getContext(), mScene, this);
        textureRenderer.setOnReadyListener(mSceneViewReadyListener);

        // setRenderMode must follow setRenderer. With WHEN_DIRTY, frames come only from
        // requestRender, as in maybePlay.
        setRenderer(textureRenderer);

        // Render the view only when a render is requested
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }


    /***********************************************************************************************
     *                    State helper
     **********************************************************************************************/

    class ThumbStateHelper extends StateHelper {
        /*******************************************************************************************
         * Default constructor to initialize the state
         ******************************************************************************************/
        public ThumbStateHelper() {
            super();
        }

        @Override
        void handleOnTextureAvailable(SurfaceTexture surfaceTexture) {

        }

        @Override
        void handleOnEnded() {

        }

        /*******************************************************************************************
         *  Method to be called to check if the state allows playing. Only the 0x40 state bit is
         *  taken into account here.
         *
         *  @return Boolean indicating if the 0x40 state bit is set
         ******************************************************************************************/
        @Override
        boolean shouldAnimate() {
            return (state & 0x40) == 0x40;
        }

        /*******************************************************************************************
         *  Method is checked when the media file is ready. If the state allows it, the scene is
         *  created asynchronously from the media file.
         ******************************************************************************************/
        @Override
        void maybeSetMedia() {
            if (mSceneViewReadyListener != null) {
                // The report passes the helper's own hashCode, so reports from different views can
                // be told apart.
                mSceneViewReadyListener.state(
                        state,
                        mDetached,
                        mMediaFile,
                        "" + hashCode()
                );
            }
            // Scene creation needs bit 0x40, the media bit 4, an attached view and a file.
            // Otherwise the call only reports state.
            if (shouldAnimate() && isMediaAvailable() && !mDetached && mMediaFile != null) {
                mPositionDataMarshaller.createSceneAsync(mMediaFile, mItemId, ThumbSceneView.this);
            }
        }

        /*******************************************************************************************
         *  Method is check when the renderer is set or media is set. Base on the state it will
         *  determine if a renderer needs to be created or not.
         ******************************************************************************************/
        @Override
        void maybeCreateRenderer() {

            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(
                        state,
                        mDetached,
                        mMediaFile,
                        "" + hashCode()
                );
            }

            // Heads are placed before the renderer is built. No renderer is built while mRenderer
            // is non-null.
            if (shouldAnimate() && mRenderer == null && isSceneAndHeadPresent() && !mDetached) {
                mScene.placeHeads(mCastings);
                // Clear bit 2 before the renderer is created
                state &= ~2;
                createRenderer();

            }
        }

        /*******************************************************************************************
         *  Method checked by to see if a video or gif should start playing or not. It
         *  will check if the views are in good states or not
         ******************************************************************************************/
        @Override
        void maybePlay() {

            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(
                        state,
                        mDetached,
                        mMediaFile,
                        "" + hashCode()
                );
            }

            //OVERRIDDEN FOR thumb
            if (shouldAnimate() && ready() && !mDetached) {
                // Each qualifying call requests one more frame. Setting 0x80 does not stop later
                // calls, since ready ignores that bit.
                requestRender();
                // Mark as playing
                state |= 0x80;
            }
        }

        /*******************************************************************************************
         *  Method checked to see if the current view is playing or not.
         *
         *  @return Boolean indicating if video or gif is playing or not
         ******************************************************************************************/
        @Override
        boolean isPlaying() {
            return (state & 0x80) == 0x80;
        }

        @Override
        public void encodeStarted(File fileToEncode, int startMillis, RLRenderLayer textOverlayLayer) {

        }

        @Override
        public void encodeFinished(boolean wasPlaying) {

        }

        @Override
        boolean isSceneAndHeadPresent() {
            return (state & 8) == 8 &&
                    (state & 0x10) == 0x10;
        }

        /*******************************************************************************************
         *  State method to determine if the scene and renderer are ready for action
         *
         *  @return boolean into if the scene is ready to be used
         ******************************************************************************************/
        @Override
        protected boolean ready() {
            // 0x7d is 0x40|0x20|0x10|0x08|0x04|0x01. Bits 2 and 0x80 are left out, so clearing 2
            // in maybeCreateRenderer or setting 0x80 in maybePlay does not change the result.
            return (state & 0x7d) == 0x7d;
        }

        private boolean isMediaAvailable() {
            return (state & 4) == 4;
        }
    }



    /***********************************************************************************************
     *                    Snapshot
     **********************************************************************************************/

    public interface OnSnapshotReadyListener {
        void onSnapshotReady(ThumbSceneView sceneView, Bitmap image);
    }

    public void getSnapshot(final OnSnapshotReadyListener listener) {
        // glReadPixels needs the GL context, so the read runs on the renderer thread. The listener
        // is also called there, not on the UI thread.
        queueEvent(new Runnable(){
            public void run() {
                int w = getWidth();
                int h = getHeight();
                // One int holds one RGBA pixel, so a 100x50 view gives 5000 ints, or 20000 bytes.
                // A zero width or height makes createBitmap throw.
                IntBuffer ib = IntBuffer.allocate(w * h);
                GLES30.glReadPixels(0, 0, w, h, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, ib);

                int[] ia = ib.array();

                // Convert upside down mirror-reversed image to right-side up normal image.
                int[] iat = new int[w * h];
                // GL rows start at the bottom, so row i moves to row h-i-1. With h = 3, row 0
                // becomes row 2.
                for (int i = 0; i < h; i++)
                    System.arraycopy(ia, i * w, iat, (h - i - 1) * w, w);

                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // The bytes are copied without conversion, keeping the RGBA order that
                // glReadPixels wrote.
                b.copyPixelsFromBuffer(IntBuffer.wrap(iat));
                listener.onSnapshotReady(ThumbSceneView.this, b);
            }});
    }
}
