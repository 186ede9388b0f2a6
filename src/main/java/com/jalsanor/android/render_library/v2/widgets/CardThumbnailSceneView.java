/*
 * Shows a scene as a thumbnail with RLThumbRenderer in render-when-dirty mode and can copy the
 * drawn GL frame into a bitmap. Setup is driven by ThumbStateHelper through bits of the shared
 * state field. Media present (bit 4) starts async scene creation, scene and head present (bits 8
 * and 0x10) place heads and create the renderer once, and all bits of 0x7d present request a
 * render and set bit 0x80. Each step first reports the state to the ready listener and stops when
 * shouldAnimate() is false.
 */
package com.jalsanor.android.render_library.v2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES30;
import android.os.Handler;
import android.util.AttributeSet;

import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLThumbRenderer;

import java.io.File;
import java.nio.IntBuffer;

public class CardThumbnailSceneView extends SceneView implements SurfaceTexture.OnFrameAvailableListener {

    public interface OnSnapshotReadyListener {
        void onSnapshotReady(CardThumbnailSceneView view, Bitmap snapshot);
    }

    private Handler mHandler;
    /**
     * Once posted, it only reschedules itself on mHandler every 100 ms.
     */
    private Runnable draw = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(draw, 100);
        }
    };

    public CardThumbnailSceneView(Context context) {
        super(context);
    }

    public CardThumbnailSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardThumbnailSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardThumbnailSceneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Assigned after super.init, so it replaces any helper the superclass init set.
        mStateHelper = new ThumbStateHelper();
        // The no-argument Handler binds to the looper of the thread running init.
        mHandler = new Handler();
    }

    @Override
    protected void createRenderer() {
        final RLThumbRenderer r = new RLThumbRenderer(getContext(), mScene, this);
        r.setOnReadyListener(mSceneViewReadyListener);
        setRenderer(r);
        // In this mode frames are drawn only on requestRender, which maybePlay issues.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setRenderer(RLRenderer renderer) {
        super.setRenderer(renderer);
        // Applied after super.setRenderer, on every renderer set, so each renderer gets the
        // current watermark.
        renderer.setWatermark(mWatermark);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }

    /**
     * Reads the current GL frame and delivers it to the listener as a bitmap.
     */
    public void getSnapshot(final OnSnapshotReadyListener onSnapshotReadyListener) {
        // Queued to the GL thread because glReadPixels needs the GL context; the listener is also
        // called on that thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                final int viewWidth = getWidth();
                final int viewHeight = getHeight();

                // One int per pixel; a 568 by 320 view needs 181,760 ints.
                int mScreenshotSize = viewWidth * viewHeight;

                IntBuffer ib = IntBuffer.allocate(mScreenshotSize);

                // Each RGBA pixel of four unsigned bytes fills one int of the buffer.
                GLES30.glReadPixels(0, 0, viewWidth, viewHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, ib);

                // flip the rows vertically, GL reads them bottom-up
                int pix[] = ib.array();
                int bm[] = new int[mScreenshotSize];
                for (int i = 0; i < viewHeight; i++) {
                    int line = i * viewWidth;
                    // Row i goes to row height - i - 1; with a height of 3, row 0 lands in row 2
                    // and row 2 in row 0.
                    System.arraycopy(pix, line, bm, (viewHeight - i - 1) * viewWidth, viewWidth);
                }
                Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                // Copies the flipped ints into the bitmap.
                bitmap.copyPixelsFromBuffer(IntBuffer.wrap(bm));
                onSnapshotReadyListener.onSnapshotReady(CardThumbnailSceneView.this, bitmap);
            }
        });
    }

    class ThumbStateHelper extends SceneView.StateHelper {

        @Override
        void handleOnTextureAvailable(SurfaceTexture cameraTexture) {
        }
        @Override
        void handleOnEnded() {
            // do nothing, cause looping not needed
        }

        @Override
        public void encodeStarted(File fileOut, int soundId, RLRenderLayer watermark) {}

        @Override
        public void encodeFinished(boolean success) {}

        public ThumbStateHelper () {
            super();
        }

        /**
         * Needs bit 4 and a non-null media file; the view itself is passed to createSceneAsync.
         */
        @Override
        void maybeSetMedia() {
            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(state, mDetached, mMediaFile, ""+hashCode());
            }
            if(!shouldAnimate()) {
                return;
            }
            if (isMediaAvailable() && !mDetached) {
                if (mMediaFile != null) {
                    mPositionDataMarshaller.createSceneAsync(mMediaFile, mItemId, CardThumbnailSceneView.this);
                }
            }
        }

        @Override
        void maybeCreateRenderer() {
            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(state, mDetached, mMediaFile, ""+hashCode());
            }
            if(!shouldAnimate()) {
                return;
            }
            // The null check means the renderer is built once; later calls do nothing while it
            // exists.
            if (mRenderer == null && isSceneAndHeadPresent() && !mDetached) {
                // Heads are placed before createRenderer, so the renderer is built on a scene that
                // has them.
                mScene.placeHeads(mCastings);
                // Clears bit 2 before the renderer exists; for example 0x1E becomes 0x1C.
                state &= ~2;
                createRenderer();
            }
        }

        @Override
        void maybePlay() {
            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(state, mDetached, mMediaFile, ""+hashCode());
            }
            if(!shouldAnimate()) {
                return;
            }
            // isPlaying is not checked, so each call while ready requests another render.
            if (ready() && !mDetached) {
                requestRender();
                state |= 0x80;
            }
        }

        @Override
        boolean isSceneAndHeadPresent() {
            return (state & 8) == 8
                    && (state & 0x10) == 0x10;
        }

        @Override
        protected boolean ready() {
            // 0x7d needs bits 0x01, 0x04, 0x08, 0x10, 0x20 and 0x40 but not 0x02, the bit
            // maybeCreateRenderer clears; 0x7d and 0x7f both pass.
            return (state & 0x7d) == 0x7d;
        }

        private boolean isMediaAvailable() {
            return (state & 4) == 4;
        }

        @Override
        boolean isPlaying() {
            return (state & 0x80) == 0x80;
        }
    }
}
