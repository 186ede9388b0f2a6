/*
 * Builds the encoder core for a card export, in which one supplied bitmap stands for the video
 * image. The bitmap is cropped from its top to the encoder's aspect ratio, scaled to the encoder
 * size and passed to a VideoEncoderCardCore with the scene's frame count and the cache directory.
 * Variant 0 first flattens the bitmap onto black, so transparent pixels come out black. Any other
 * variant uses the bitmap as it is. The progress limit is lowered to 95 and shared with the core.
 */
package com.jalsanor.android.render_library.renderers.encoders.avc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCardCore;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCore;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;

import java.io.File;

/**
 * Encoder renderer that builds an MP4 video from a single frame bitmap.
 */
public final class RLAvcCardRenderer extends RLAvcRenderer {
    public final int mVariant;
    public final Bitmap mFirstFrame;

    public RLAvcCardRenderer(@NonNull Context context, @NonNull RLScene scene,
                      @NonNull String name,
                      @NonNull File sourceFile,
                      @NonNull File destinationFile,
                      @NonNull Exporter encodeProgressListener,
                      RLRenderLayer textOverlayLayer,
                      boolean cropSupported,
                      @NonNull Bitmap firstFrame,
                      int variant) {

        super(context, scene, name, sourceFile, destinationFile, encodeProgressListener, textOverlayLayer, cropSupported);
        mVariant = variant;
        mFirstFrame = firstFrame;
        // Drawn frames report at most 95; the same limit is copied into the core.
        mProgressLimit = 95;
    }

    @Override
    public final VideoEncoderCore createEncoderCore(RLSize size) {

        // Only the value 0 selects the black flattening; every other value takes the default
        // branch.
        switch (mVariant) {
            case 0: {
                // black background for transparent areas of the frame
                Bitmap firstFrameBlack = Bitmap.createBitmap(mFirstFrame.getWidth(), mFirstFrame.getHeight(), mFirstFrame.getConfig());
                // Filling with black and then drawing the original on top turns transparent areas
                // black.
                firstFrameBlack.eraseColor(Color.BLACK);
                Canvas canvas = new Canvas(firstFrameBlack);
                canvas.drawBitmap(mFirstFrame, 0, 0, null);
                //cut image to proper aspect ratio
                int width = (int) size.width;
                int height = (int) size.height;
                // The crop keeps the full width and the top rows, so height = width × aspect.
                // Example: size 720x1280 gives an aspect of about 1.778, and a 1080‑wide bitmap is
                // cut to 1920 rows. The source must be at least that tall, or createBitmap throws.
                float aspectRatio = (float) height / (float) width;
                Bitmap croppedBitmap = Bitmap.createBitmap(
                    firstFrameBlack,
                    0,
                    0,
                    firstFrameBlack.getWidth(),
                    (int) (aspectRatio * (float) firstFrameBlack.getWidth())
                );
                // Scales the crop to the exact encoder size, with filtering.
                Bitmap bmp = Bitmap.createScaledBitmap(croppedBitmap, width, height, true);
                // Frees the intermediates. createScaledBitmap may return its input unchanged when
                // the size already matches, so croppedBitmap is recycled only when bmp is a
                // different object.
                firstFrameBlack.recycle();
                if (croppedBitmap != bmp) {
                    croppedBitmap.recycle();
                }
                int frameCount;
                synchronized (mScene) {
                    // The frame count is read under the scene lock.
                    frameCount = mScene.frames.size();
                }
                // The core also gets the listener and the limit, so it can report progress itself.
                VideoEncoderCardCore core = new VideoEncoderCardCore(
                    mDestinationFile,
                    mSourceFile,
                    bmp,
                    size,
                    frameCount,
                    mContextRef.get().getCacheDir()
                );
                core.mEncodeProgressListener = mEncodeProgressListener;
                core.mProgressLimit = mProgressLimit;
                return core;
            }
            default: {
                //cut image to proper aspect ratio
                int width = (int) size.width;
                int height = (int) size.height;
                float aspectRatio = (float) height / (float) width;

                // Without flattening, the crop is taken straight from mFirstFrame, using the same
                // top-aligned aspect rule as variant 0.
                Bitmap croppedBitmap = Bitmap.createBitmap(
                    mFirstFrame,
                    0,
                    0,
                    mFirstFrame.getWidth(),
                    (int) (aspectRatio * (float) mFirstFrame.getWidth())
                );
                Bitmap bmp = Bitmap.createScaledBitmap(croppedBitmap, width, height, true);
                // createBitmap can return the source itself when the crop covers the whole bitmap,
                // so this check keeps the caller's mFirstFrame from being recycled.
                if (croppedBitmap != bmp && croppedBitmap != mFirstFrame) {
                    croppedBitmap.recycle();
                }
                int frameCount;
                synchronized (mScene) {
                    frameCount = mScene.frames.size();
                }
                VideoEncoderCardCore core = new VideoEncoderCardCore(
                    mDestinationFile,
                    mSourceFile,
                    bmp,
                    size,
                    frameCount,
                    mContextRef.get().getCacheDir()
                );
                core.mEncodeProgressListener = mEncodeProgressListener;
                core.mProgressLimit = mProgressLimit;
                return core;
            }
        }
    }
}
