package com.jalsanor.android.render_library.encoders.mp4;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.render_library.utils.muxer.MuxerUtils;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Holds encoder and muxer state. release() decides whether postProduction runs and removes
 * mTmpFile afterwards.
 */
abstract public class VideoEncoderCore
{
    @NonNull
    public final File mDstFile;
    @NonNull
    public final File mTmpFile;
    @NonNull
    public final File mSrcFile;
    public final MediaCodec.BufferInfo mBufferInfo;
    public int mFramesCount;
    public long mPrevPresentationTime;
    public Surface mInputSurface;
    public MediaMuxer mMuxer;
    public boolean mCanceled;
    public MediaCodec mEncoder;

    public boolean mMuxerStarted;
    public int mVideoTrackIndex;
    public MediaExtractor mAudioExtractor;
    public int mAudioTrackIndex;

    // ctors


    public VideoEncoderCore(@NonNull File dstFile, @NonNull File srcFile)
    {
        this.mDstFile = dstFile;
        this.mSrcFile = srcFile;

        this.mBufferInfo = new MediaCodec.BufferInfo();

        // The temp path is the destination path plus a suffix, e.g. "out.mp4" becomes
        // "out.mp4_tmp".
        String tmpFilePath = dstFile.toString() + "_tmp";
        this.mTmpFile = new File(tmpFilePath);
    }

    /**
     * Extracts all pending data from the encoder and forwards it to the muxer.
     * <p>
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, the audio track is written (when the muxer has started), we send EOS to the
     * encoder, and then iterate until we see EOS on the output.
     * Calling this with endOfStream set should be done once, right before stopping the muxer.
     * <p>
     * We're just using the muxer to get a .mp4 file (instead of a raw H.264 stream).
     */
    public final void drainEncoder(boolean endOfStream, boolean canceled)
    {
        if (endOfStream && !canceled)
        {
            try
            {
                // writeSampleData needs a started muxer, so audio is written only after the video
                // format arrived. Errors here are reported, and EOS is still signaled.
                if (mMuxerStarted)
                {
                    MuxerUtils.writeTrack(mAudioExtractor, mMuxer, mAudioTrackIndex, 0, null);
                }

            }
            catch(Exception e)
            {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            mEncoder.signalEndOfInputStream();
        }

        if (endOfStream && canceled)
        {
            mEncoder.signalEndOfInputStream();
            // Marks the run canceled so release() discards the output instead of post-processing
            // it.
            mCanceled = canceled;
        }

        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while(true)
        {
            // While draining for end of stream, try-again results keep the loop waiting for the
            // EOS buffer. Otherwise they end the drain.
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER)
            {
                // no output available yet
                if (!endOfStream)
                {
                    break;      // out of while
                }
            }
            else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
            {
                // not expected for an encoder
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            }
            else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
            {
                // should happen before receiving buffers, and should only happen once
                if (!endOfStream || !mMuxerStarted)
                {
                    // A format change starts the muxer if it has not started yet, and a second
                    // change after start throws unless draining for end of stream.
                    if (mMuxerStarted)
                    {
                        throw new RuntimeException("format changed twice");
                    }
                    MediaFormat newFormat = mEncoder.getOutputFormat();
                    Log.d("VideoEncoderCore", "encoder output format changed: " + newFormat);

                    // now that we have the Magic Goodies, start the muxer
                    mVideoTrackIndex = mMuxer.addTrack(newFormat);
                    mMuxer.start();
                    mMuxerStarted = true;
                }
            }
            else if (encoderStatus < 0)
            {
                // let's ignore it
                Log.w("VideoEncoderCore", "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
            }
            else
            {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null)
                {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

               if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
               {
                  // The codec config data was pulled out and fed to the muxer when we got
                  // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                  mBufferInfo.size = 0;
               }

               if (mBufferInfo.size != 0)
               {
                  if (!mMuxerStarted)
                  {
                      throw new RuntimeException("muxer hasn't started");
                  }

                    // adjust the ByteBuffer values to match BufferInfo
                  if ((mPrevPresentationTime != 0) && (mPrevPresentationTime > mBufferInfo.presentationTimeUs))
                  {}
                  else
                  {
                      // Reached unless the sample is older than the last written one, where 0
                      // means nothing was written yet. For example, after 83333 us, a 41666 us
                      // sample is skipped.
                      encodedData.position(mBufferInfo.offset);
                      encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                      mMuxer.writeSampleData(mVideoTrackIndex, encodedData, mBufferInfo);
                      mPrevPresentationTime = mBufferInfo.presentationTimeUs;
                  }

                  // Skipped samples are counted too. release() uses this count to decide whether
                  // to stop the muxer and run postProduction.
                  mFramesCount++;
               }
               mEncoder.releaseOutputBuffer(encoderStatus, false);

               if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
               {
                  if (!endOfStream)
                  {
                     Log.w("VideoEncoderCore", "reached end of stream unexpectedly");
                  }
                  break;      // out of while
              }
          }
      }
    }

    /**
     * Releases encoder resources.
     */
    public final void release()
    {
        boolean canceled = mCanceled;

        // On cancel, the muxer is released without stop(), the temp file is deleted, and
        // postProduction never runs.
        if (canceled)
        {
            if (mEncoder != null)
            {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }

            releaseMuxer();

            if(mAudioExtractor != null)
            {
                mAudioExtractor.release();
                mAudioExtractor = null;
            }

            if((mTmpFile != null) && (mTmpFile.exists()))
            {
                mTmpFile.delete();
            }

            return;
        }

        if (mEncoder != null)
        {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }

        if (mMuxer != null)
        {
            // stop() throws an exception if no data was fed, so it is only called
            // when frames were written.
            try
            {
                if(mFramesCount != 0)
                {
                    mMuxer.stop();
                }
            }
          catch (Exception e)
          {
              // a muxer that fails to stop leaves an unfinished file, so postProduction is skipped
              FirebaseCrashlytics.getInstance().recordException(e);
              mFramesCount = 0;
          }
          releaseMuxer();
        }

        if(mAudioExtractor != null)
        {
            mAudioExtractor.release();
            mAudioExtractor = null;
        }

        // Runs after the muxer is stopped and the audio extractor released. postProduction reads
        // mTmpFile, which is deleted right after.
        if(mFramesCount != 0)
            postProduction();

        if((mTmpFile != null) && (mTmpFile.exists()))
        {
            mTmpFile.delete();
        }

        // Reset so that a later release() does not post-process again.
        mFramesCount = 0;
    }

    private void releaseMuxer()
    {
        if (mMuxer != null)
        {
            try
            {
                mMuxer.release();
            }
            catch (Exception e)
            {
                // muxer errors are ignored
            }
            mMuxer = null;
        }
    }

    abstract public void postProduction();
}
