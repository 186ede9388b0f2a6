package com.jalsanor.android.render_library.v2.position_data;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.scene.factory.SceneFactory;

import java.io.File;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Creates scene from the first frame of video
 */
public class FallbackSceneExtractor {
    /**
     * Returns null only when both retrievers fail; a non-null native result skips FFmpeg entirely.
     */
    public RLScene processFallback(RLScene scene, File file, String itemId) {
        RLScene s = getFallbackSceneFromFirstFrameNative(scene, file, itemId);
        if (s == null) {
            s = getFallbackSceneFromFirstFrameFFMPEG(scene, file, itemId);
        }
        return s;
    }

    /**
     * Creates fallback scene from first frame of video
     *
     * @param scene - original scene of video
     * @param file  - the video file
     * @return scene or null if first frame cannot be extracted
     */
    public final RLScene getFallbackSceneFromFirstFrameNative(RLScene scene, File file, String itemId) {
        RLScene fallbackScene;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The time argument is in microseconds, so 0 asks for the frame at or nearest the very
            // start of the video.
            Bitmap firstFrame = retriever.getFrameAtTime(0);
            fallbackScene = SceneFactory.videoThumb(scene, firstFrame).createScene();
            retriever.release();
        } catch (Exception e) {
            // The release in the try block is skipped when an earlier step throws, so the
            // retriever is released here as well.
            retriever.release();
            e.printStackTrace();

            Exception ex = new Exception("NATIVE cannot create fallback scene for " + itemId, e);
            FirebaseCrashlytics.getInstance().recordException(ex);

            Log.d("FallbackSceneExtractor", "Exception in native fallback catched. Try ffmpeg.");
            fallbackScene = null;
        }
        return fallbackScene;
    }

    /**
     * Mirrors the native extractor step for step; its null return is the final failure signal for
     * processFallback.
     */
    public final RLScene getFallbackSceneFromFirstFrameFFMPEG(RLScene scene, File file, String itemId) {
        RLScene fallbackScene;
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            Bitmap firstFrame = retriever.getFrameAtTime(0);
            fallbackScene = SceneFactory.videoThumb(scene, firstFrame).createScene();
            retriever.release();
        } catch (Exception e) {
            retriever.release();
            e.printStackTrace();

            Exception ex = new Exception("FFMPEG cannot create fallback scene for " + itemId, e);
            FirebaseCrashlytics.getInstance().recordException(ex);

            Log.d("FallbackSceneExtractor", "Exception in FFMPEG fallback catched. Returning null.");
            fallbackScene = null;
        }
        return fallbackScene;
    }
}
