package com.jalsanor.android.render_library.encoders.mp4;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.render_library.utils.muxer.MuxerUtils;

import java.io.File;

public final class VideoEncoderGifCore extends VideoEncoderCore
{
    // ctors


    public VideoEncoderGifCore(@NonNull File dstFile, @NonNull File srcFile)
    {
        super(dstFile, srcFile);
    }

    @Override
    public final void postProduction()
    {
        try
        {
            // mPrevPresentationTime is the last written timestamp in us, so this is the copy count
            // needed to reach 3 s; 800000 gives ceil(3.75) = 4. At 0 the float division is
            // infinite, so a single copy is written instead.
            int durationCountLoop = mPrevPresentationTime > 0 ? (int) Math.ceil(3_000_000F / mPrevPresentationTime) : 0;
            MuxerUtils.cloneMedia(durationCountLoop, mTmpFile.getAbsolutePath(), mDstFile.getAbsolutePath());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
