/*
 * Adds a still-image lead-in to a finished recording. When the base class's release calls
 * postProduction after frames were drained, addPreroll encodes the single bitmap as a one-frame
 * AVC clip in the cache directory. It then builds mDstFile through one MediaMuxer by copying the
 * preroll video, then the temp file's video, then the audio tracks. Progress goes to the optional
 * Exporter before and after the encode, and through a ProgressNode after each track copy. Any
 * exception on that path is recorded, and the temp recording is renamed onto the destination as a
 * fallback.
 */
package com.jalsanor.android.render_library.encoders.mp4;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.muxer.MuxerUtils;
import com.jalsanor.android.render_library.utils.muxer.MuxerUtils.MuxingResult;
import com.jalsanor.android.render_library.utils.muxer.MuxerUtils.ProgressNode;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class VideoEncoderCardCore extends VideoEncoderCore
{
    /**
     * Directory that receives the intermediate preroll.mp4, which the preroll muxer writes and the
     * extractor later reads back.
     */
    @NonNull
    public final File mCacheDir;
    /**
     * The single frame of the lead-in. addPreroll converts it to YUV and then recycles it, so the
     * bitmap cannot be drawn or read again after postProduction runs.
     */
    @NonNull
    public final Bitmap mBitmap;

    /**
     * Encoder dimensions: width and height are truncated to int for the AVC format, while the YUV
     * buffer below is sized from the bitmap's own dimensions.
     */
    @NonNull
    public final RLSize mFrameSize;
    /**
     * Declares a new field that hides the base class's mFramesCount. This value is only the
     * constructor's frame count handed to ProgressNode; the base drain counter that release checks
     * is a separate field.
     */
    public final int mFramesCount;

    /**
     * Progress percentage reported before the preroll encode; one more than it is reported after
     * the encode, both capped at 100, e.g. 99 then 100, or 100 then 100. It is also passed to
     * ProgressNode.
     */
    public int mProgressLimit;
    /**
     * Optional; when null the direct progress reports are skipped, though the null is still handed
     * to ProgressNode.
     */
    public Exporter mEncodeProgressListener;

    // ctors


    public VideoEncoderCardCore(
        @NonNull File dstFile,
        @NonNull File srcFile,
        @NonNull Bitmap bitmap,
        @NonNull RLSize frameSize,
        int frameCount,
        @NonNull File cacheDir)
    {
        // The base constructor derives mTmpFile as the destination path plus "_tmp", which
        // addPreroll later reads as the content source.
        super(dstFile, srcFile);

        mBitmap = bitmap;
        mCacheDir = cacheDir;
        mFrameSize = frameSize;
        mFramesCount = frameCount;
    }

    @Override
    public final void postProduction()
    {
        try
        {
            // Reached only when the base release saw written frames, after the encoder and muxer
            // were stopped, so mTmpFile holds the complete recording.
            addPreroll();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            // Fallback output without the lead-in. The base release deletes mTmpFile only if it
            // still exists, so after a successful rename the recording survives as mDstFile.
            mTmpFile.renameTo(mDstFile);
        }
    }

    public final void addPreroll() throws IOException
    {
        // Fixed name in the cache dir. A file left by an earlier run is deleted first, and this
        // run's file is deleted at the end of a remux that did not throw.
        File prerollFile = new File(mCacheDir, "preroll.mp4");
        prerollFile.delete();
        int progressLimit = this.mProgressLimit;
        if (mEncodeProgressListener != null)
        {
            mEncodeProgressListener.onProgressChanged(Math.min(progressLimit, 100));
        }
        // Value reported once the encode block is left, whether it finished or broke out early.
        int progress = progressLimit + 1;
        // Holds only mBitmap, so the input loop below feeds exactly one frame and then the
        // end-of-stream buffer.
        Queue<Bitmap> queue = new ConcurrentLinkedQueue<>();
        queue.add(mBitmap);
        int frameWidth = (int) mFrameSize.width;
        int frameHeight = (int) mFrameSize.height;

        // encode the bitmap into the preroll video (24 fps, AVC)
        encode:
        {
            String outputPath;
            try
            {
                outputPath = prerollFile.getCanonicalPath();
            }
            catch (IOException e)
            {
                Log.e("BitmapToVideoEncoder", "Unable to get path for " + prerollFile);
                // Breaking out of the block skips straight to the remux with no preroll file
                // written.
                break encode;
            }

            // Collects every encoder that advertises video/avc; only the first in list order is
            // used, both for creation and for capabilities.
            MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
            List<MediaCodecInfo> encoders = new ArrayList<>();
            for (MediaCodecInfo codecInfo : codecInfos)
            {
                if (codecInfo.isEncoder())
                {
                    String[] supportedTypes = codecInfo.getSupportedTypes();
                    if (supportedTypes != null)
                    {
                        for (String type : supportedTypes)
                        {
                            if (type != null && type.equalsIgnoreCase("video/avc"))
                                encoders.add(codecInfo);
                        }
                    }
                }
            }

            if (encoders.isEmpty())
            {
                Log.e("BitmapToVideoEncoder", "No encoder found for MIME type: video/avc");
                break encode;
            }

            MediaCodec codec;
            try
            {
                codec = MediaCodec.createByCodecName(encoders.get(0).getName());
            }
            catch (IOException e)
            {
                Log.e("BitmapToVideoEncoder", "Unable to create MediaCodec " + e.getMessage());
                break encode;
            }

            // pick a YUV420 color format: planar (19, 20) first, then semi-planar (21, 39, 0x7F000100),
            // then flexible (0x7F420888), else the first advertised one
            MediaCodecInfo.CodecCapabilities capabilities = encoders.get(0).getCapabilitiesForType("video/avc");
            // A later group is consulted only if no earlier group matched, so advertised order
            // decides only between formats of the same group.
            int colorFormat = 0;
            boolean colorFormatFound = false;
            for (int format : capabilities.colorFormats)
            {
                if (format == 19 || format == 20)
                {
                    colorFormat = format;
                    colorFormatFound = true;
                    break;
                }
            }
            if (!colorFormatFound)
            {
                for (int format : capabilities.colorFormats)
                {
                    if (format == 21 || format == 39 || format == 2130706688)
                    {
                        colorFormat = format;
                        colorFormatFound = true;
                        break;
                    }
                }
            }
            if (!colorFormatFound)
            {
                for (int format : capabilities.colorFormats)
                {
                    if (format == 2135033992)
                    {
                        colorFormat = format;
                        colorFormatFound = true;
                        break;
                    }
                }
            }
            if (!colorFormatFound)
            {
                if (capabilities.colorFormats.length > 0)
                {
                    Log.w("BitmapToVideoEncoder", "selectColorFormat: no preferred YUV420 format found, using "
                            + capabilities.colorFormats[0]);
                    colorFormat = capabilities.colorFormats[0];
                }
                else
                {
                    Log.e("BitmapToVideoEncoder", "selectColorFormat: codec advertises no color formats");
                    colorFormat = 21;
                }
            }

            // A frame rate of 24 matches the 1/24 s presentation step used below;
            // KEY_I_FRAME_INTERVAL is given in seconds.
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", frameWidth, frameHeight);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 960000);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
            // No input surface is configured, so the frame is written through getInputBuffer below
            // and the color format chosen here decides the YUV layout.
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            MediaMuxer prerollMuxer;
            try
            {
                // The preroll muxer is not started here; it starts on the encoder's format-changed
                // status in the output loop, because addTrack needs the encoder's output format.
                prerollMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            catch (IOException e)
            {
                Log.e("BitmapToVideoEncoder", "MediaMuxer creation failed. " + e.getMessage());
                codec.stop();
                codec.release();
                break encode;
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int frameIndex = 0;
            while (!inputDone)
            {
                // Waits up to 10 ms for a free input buffer and retries indefinitely when none is
                // available.
                int inputIndex = codec.dequeueInputBuffer(10000L);
                if (inputIndex < 0)
                    continue;

                // Second pass: the queue is empty after the one frame, so the end-of-stream buffer
                // carries timestamp 1 * 1000000 / 24 = 41666 us.
                if (queue.size() == 0)
                {
                    codec.queueInputBuffer(inputIndex, 0, 0, frameIndex * 1000000L / 24L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                }
                else
                {
                    Bitmap bitmap = queue.poll();
                    // The only frame has frameIndex 0 and therefore presentation time 0.
                    long presentationTime = frameIndex * 1000000L / 24L;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int frameSize = width * height;
                    int[] argb = new int[frameSize];
                    bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                    // 4:2:0 layout: a full-size luma plane plus a quarter-size sample count per
                    // chroma component, e.g. 640x480 gives 307200 luma bytes and 460800 bytes in
                    // all.
                    int yuvSize = frameSize * 3 / 2;
                    byte[] yuv = new byte[yuvSize];

                    if (colorFormat == 19 || colorFormat == 20)
                    {
                        // planar: Y plane, then U plane, then V plane
                        int yIndex = 0;
                        int uIndex = frameSize;
                        // For 640x480, U starts at 307200 and V at 384000, each holding 76800
                        // samples.
                        int vIndex = frameSize + frameSize / 4;
                        int pixelIndex = 0;
                        for (int row = 0; row < height; row++)
                        {
                            for (int col = 0; col < width; col++)
                            {
                                int pixel = argb[pixelIndex];
                                int r = (pixel & 0xff0000) >> 16;
                                int g = (pixel & 0xff00) >> 8;
                                int b = pixel & 0xff;
                                // Integer BT.601 studio-range conversion; white (255,255,255)
                                // gives y = ((220*255+128)>>8)+16 = 235 and u = v = 128.
                                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                                yuv[yIndex++] = (byte) Math.max(0, Math.min(255, y));
                                // pixelIndex equals row*width+col, so for an even width this picks
                                // even columns on even rows: one chroma sample per 2x2 block.
                                if (row % 2 == 0 && pixelIndex % 2 == 0)
                                {
                                    yuv[uIndex++] = (byte) Math.max(0, Math.min(255, u));
                                    yuv[vIndex++] = (byte) Math.max(0, Math.min(255, v));
                                }
                                pixelIndex++;
                            }
                        }
                    }
                    else
                    {
                        if (colorFormat != 21 && colorFormat != 39 && colorFormat != 2130706688
                                && colorFormat != 2135033992)
                        {
                            Log.w("BitmapToVideoEncoder", "isSemiPlanarYUV: unexpected format " + colorFormat
                                    + ", assuming semi-planar");
                        }

                        // semi-planar: Y plane, then interleaved U/V samples
                        int yIndex = 0;
                        // Interleaved chroma starts right after luma and takes two bytes per 2x2
                        // block, U before V, so the total matches yuvSize for even dimensions.
                        int uvIndex = frameSize;
                        int pixelIndex = 0;
                        for (int row = 0; row < height; row++)
                        {
                            for (int col = 0; col < width; col++)
                            {
                                int pixel = argb[pixelIndex];
                                int r = (pixel & 0xff0000) >> 16;
                                int g = (pixel & 0xff00) >> 8;
                                int b = pixel & 0xff;
                                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                                yuv[yIndex++] = (byte) Math.max(0, Math.min(255, y));
                                if (row % 2 == 0 && pixelIndex % 2 == 0)
                                {
                                    yuv[uvIndex] = (byte) Math.max(0, Math.min(255, u));
                                    yuv[uvIndex + 1] = (byte) Math.max(0, Math.min(255, v));
                                    uvIndex += 2;
                                }
                                pixelIndex++;
                            }
                        }
                    }

                    // Recycled once its pixels are in argb; since this is mBitmap, the field is
                    // unusable afterwards.
                    bitmap.recycle();
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                    // clear resets the position to 0 so put writes from the buffer start; a buffer
                    // smaller than yuvSize makes put throw.
                    inputBuffer.clear();
                    inputBuffer.put(yuv);
                    // The single content frame is flagged as a key frame.
                    codec.queueInputBuffer(inputIndex, 0, yuvSize, presentationTime, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                    frameIndex++;
                }
            }

            // Drains until a buffer carries end of stream; empty polls and unexpected statuses
            // only log and retry.
            int trackIndex = 0;
            boolean outputDone = false;
            while (!outputDone)
            {
                int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000L);
                if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER)
                {
                    Log.e("BitmapToVideoEncoder", "No output from encoder available");
                    continue;
                }
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
                {
                    // The muxer starts only here, so writing samples below relies on the format
                    // change arriving before any data buffer.
                    trackIndex = prerollMuxer.addTrack(codec.getOutputFormat());
                    prerollMuxer.start();
                    continue;
                }
                if (outputIndex < 0)
                {
                    Log.e("BitmapToVideoEncoder", "unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
                    continue;
                }
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                if (outputBuffer == null)
                {
                    Log.e("BitmapToVideoEncoder", "encoderOutputBuffer " + outputIndex + " was null");
                    continue;
                }
                // codec config data is not written to the muxer
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                    continue;

                // Restricts the buffer to the encoded bytes described by bufferInfo before handing
                // it to the muxer.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                prerollMuxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                codec.releaseOutputBuffer(outputIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    outputDone = true;
            }

            codec.stop();
            codec.release();
            // Stopping the preroll muxer finalizes preroll.mp4 so the extractor below can read it.
            prerollMuxer.stop();
            prerollMuxer.release();
        }

        Exporter encodeProgressListener = mEncodeProgressListener;
        if (encodeProgressListener != null)
        {
            encodeProgressListener.onProgressChanged(Math.min(progress, 100));
        }

        // Built from this class's frame count and the progress limit; updateProgress is called
        // once up front and once after each track copy.
        ProgressNode mProgressNode = new ProgressNode(mEncodeProgressListener, mFramesCount, mProgressLimit);
        ProgressNode.updateProgress(mProgressNode);

        MuxingResult videoPrerollResult;
        // The final output overwrites mDstFile; it is created before the try so the finally block
        // can release it on any failure.
        MediaMuxer muxer = new MediaMuxer(mDstFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaExtractor tmpExtractor = new MediaExtractor();
        MediaExtractor prerollExtractor = new MediaExtractor();
        try
        {
        tmpExtractor.setDataSource(mTmpFile.getAbsolutePath());
        prerollExtractor.setDataSource(prerollFile.getAbsolutePath());
        // Track indices in the temp file; the copies below use first as the audio index and second
        // as the video index.
        Pair<Integer, Integer> audioVideoTrackIndexesTmp = MuxerUtils.extractTempFileFormat(tmpExtractor);
        // Same pairing for the destination; this call receives the muxer before start, the only
        // point at which tracks can still be added.
        Pair<Integer, Integer> audioVideoTrackIndexesDst = MuxerUtils.setupDstMediaFileFormat(tmpExtractor, muxer);

        int prerollTrackCount = prerollExtractor.getTrackCount();
        int prerollVideoTrackIndex = -1;
        int prerollAudioTrackIndex = -1;
        // unselecting video & audio segments
        for (int i = 0; i < prerollTrackCount; ++i)
        {
            prerollExtractor.unselectTrack(i);
            MediaFormat format = prerollExtractor.getTrackFormat(i);
            // If several tracks share a kind the last one wins; a preroll made by the encode above
            // has one video track, so the audio index stays -1.
            if (format.getString(MediaFormat.KEY_MIME).contains("video"))
                prerollVideoTrackIndex = i;
            if (format.getString(MediaFormat.KEY_MIME).contains("audio"))
                prerollAudioTrackIndex = i;
        }
        muxer.start();

        if (prerollVideoTrackIndex != -1)
        {
            Log.d("MuxerUtils", "Start Encode video preroll ");
            prerollExtractor.selectTrack(prerollVideoTrackIndex);
            // Preroll video goes first with offset argument 0 and no progress node.
            videoPrerollResult = MuxerUtils.writeTrack(prerollExtractor, muxer, audioVideoTrackIndexesDst.second, 0L, null);
            prerollExtractor.unselectTrack(prerollVideoTrackIndex);
            ProgressNode.updateProgress(mProgressNode);
            Log.d("MuxerUtils", "Preroll video frames encoded " + videoPrerollResult);
        }
        else
            videoPrerollResult = null;

        // The content video copy is handed the preroll's last presentation time, or 0 when no
        // preroll video track was found.
        long lastPrerollVideoTime = videoPrerollResult != null ? videoPrerollResult.lastPresentationTime : 0L;
        Log.d("MuxerUtils", "Start Encode video content ");
        tmpExtractor.selectTrack(audioVideoTrackIndexesTmp.second);
        // This is the only copy that gets the progress node.
        MuxingResult videoResult = MuxerUtils.writeTrack(tmpExtractor, muxer, audioVideoTrackIndexesDst.second, lastPrerollVideoTime, mProgressNode);
        tmpExtractor.unselectTrack(audioVideoTrackIndexesTmp.second);
        ProgressNode.updateProgress(mProgressNode);
        Log.d("MuxerUtils", "Content video frames encoded " + videoResult);

        // Both extractors are rewound because the video passes left them where reading stopped.
        prerollExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        tmpExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

        MuxingResult audioPrerollResult;
        // Skipped for a preroll made by the encode above, since that file has no audio track; the
        // content audio then gets offset 0.
        if (prerollAudioTrackIndex != -1)
        {
            Log.d("MuxerUtils", "Start Encode Audio preroll ");
            prerollExtractor.selectTrack(prerollAudioTrackIndex);
            audioPrerollResult = MuxerUtils.writeTrack(prerollExtractor, muxer, audioVideoTrackIndexesDst.first, 0L, null);
            prerollExtractor.unselectTrack(prerollAudioTrackIndex);
            ProgressNode.updateProgress(mProgressNode);
            Log.d("MuxerUtils", "Preroll audio frames encoded " + audioPrerollResult);
        }
        else
            audioPrerollResult = null;

        long lastPrerollAudioTime = audioPrerollResult != null ? audioPrerollResult.lastPresentationTime : 0L;
        Log.d("MuxerUtils", "Start Encode audio content ");
        tmpExtractor.selectTrack(audioVideoTrackIndexesTmp.first);
        MuxingResult audioResult = MuxerUtils.writeTrack(tmpExtractor, muxer, audioVideoTrackIndexesDst.first, lastPrerollAudioTime, null);
        tmpExtractor.unselectTrack(audioVideoTrackIndexesTmp.first);
        ProgressNode.updateProgress(mProgressNode);
        Log.d("MuxerUtils", "Content audio frames encoded " + audioResult);

        // Stopping finalizes the output; the preroll file is deleted only if this succeeds.
        muxer.stop();
        muxer.release();
        prerollFile.delete();
        }
        finally
        {
            // Runs on success and failure alike, so the extractors and muxer are released even
            // when a copy throws, and that exception still reaches postProduction.
            prerollExtractor.release();
            tmpExtractor.release();
            muxer.release();
        }
    }
}
