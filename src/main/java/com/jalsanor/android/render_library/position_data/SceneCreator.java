package com.jalsanor.android.render_library.position_data;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.Log;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.DescriptionBox;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.util.Path;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.scene.factory.VideoThumbSceneFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Base of the scene-loading runnables: parses a scene archive off the main thread and posts the
 * result to mHandler for mListener.
 */
public abstract class SceneCreator implements Runnable {
    private static final String TAG = "PositionDataMarshaller";

    public final Handler mHandler;
    /**
     * Cleared by PositionDataMarshaller.clearListener; a result that arrives after that is dropped.
     */
    public RLBaseDirector mListener;
    public final VideoSceneExtractor mVideoSceneExtractor = new VideoSceneExtractor();

    public SceneCreator(Handler handler, RLBaseDirector listener) {
        mHandler = handler;
        mListener = listener;
    }

    /**
     * Files with a /moov/udta/dscp box are parsed as video. Any failure returns null.
     * IOExceptions are only printed, and other exceptions are also reported to Crashlytics.
     */
    public final RLScene createScene(File file, String itemId) {
        Log.d(TAG, "Start processing " + file.getName());
        IsoFile isoFile = null;
        FileDataSourceImpl dataSource = null;
        RLScene scene = null;
        try {
            dataSource = new FileDataSourceImpl(file);
            isoFile = new IsoFile(dataSource);
            List<Box> boxes = Path.getPaths(isoFile, "/moov/udta/dscp");
            DescriptionBox descriptionBox = boxes.isEmpty() ? null : (DescriptionBox) boxes.get(0);
            if (descriptionBox == null) {
                throw new IOException("/moov/udta/dscp is missing in " + file.getName());
            }
            scene = mVideoSceneExtractor.processVideoStAX(file, isoFile, descriptionBox);
        } catch (Exception e) {
            e.printStackTrace();
            if (!(e instanceof IOException)) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("Error parsing position data for " + itemId, e));
            }
        } finally {
            // Runs after the parser returns or throws, so the file handle is always released.
            if (isoFile != null) {
                try {
                    isoFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (dataSource != null) {
                try {
                    dataSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return scene;
    }

    /**
     * A one-frame still of the scene from the video's first frame: the platform retriever first,
     * FFmpeg when it fails; null when both fail.
     */
    public final RLScene processFallback(Context context, RLScene scene, File file, String itemId) {
        Log.d("FallbackSceneExtractor", "getFallbackSceneFromFirstFrameNative");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The time is in microseconds, so 0 asks for the frame at the very start.
            Bitmap firstFrame = retriever.getFrameAtTime(0);
            return new VideoThumbSceneFactory(scene, firstFrame).createScene();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(new Exception("NATIVE cannot create fallback scene for " + itemId, e));
            Log.d("FallbackSceneExtractor", "Exception in native fallback catched. Try ffmpeg.");
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        Log.d("FallbackSceneExtractor", "getFallbackSceneFromFirstFrameFFMPEG");
        FFmpegMediaMetadataRetriever ffmpegRetriever = new FFmpegMediaMetadataRetriever();
        try {
            ffmpegRetriever.setDataSource(file.getAbsolutePath());
            Bitmap firstFrame = ffmpegRetriever.getFrameAtTime(0);
            return new VideoThumbSceneFactory(scene, firstFrame).createScene();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(new Exception("FFMPEG cannot create fallback scene for " + itemId, e));
            Log.d("FallbackSceneExtractor", "Exception in FFMPEG fallback catched. Returning null.");
            return null;
        } finally {
            ffmpegRetriever.release();
        }
    }
}
