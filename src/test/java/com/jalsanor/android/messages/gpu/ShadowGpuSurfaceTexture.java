package com.jalsanor.android.messages.gpu;

import android.graphics.SurfaceTexture;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's SurfaceTexture image stream. A producer (an EGL window surface's swap,
 * a video decoder rendering an output buffer) queues a frame with its timestamp and colour; the
 * frame-available listener hears of it as on a device, and updateTexImage latches the frames in the
 * order they came, so getTimestamp answers the latched frame's time. A SurfaceTexture that is an
 * encoder's input hands its frames straight to the encoder instead.
 */
@Implements(SurfaceTexture.class)
public class ShadowGpuSurfaceTexture extends ShadowSurfaceTexture {
    /** Takes the frames of an encoder's input surface. */
    public interface FrameSink {
        void frame(long timeNs, int colour);
    }

    /** Frames a consumer has not latched yet, at most as many as a device's image queue holds. */
    private static final int QUEUE = 3;

    @RealObject private SurfaceTexture realTexture;
    private final ArrayDeque<long[]> queued = new ArrayDeque<>();
    private long timestampNs;
    private volatile int lastColour;
    private boolean released;
    public volatile FrameSink sink;

    /** The colour of the last frame that reached this texture. */
    public int lastColour() {
        return lastColour;
    }

    public void queueFrame(long timeNs, int colour) {
        lastColour = colour;
        FrameSink frameSink = sink;
        if (frameSink != null) {
            frameSink.frame(timeNs, colour);
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            if (queued.size() == QUEUE) {
                queued.poll();
            }
            queued.add(new long[] {timeNs, colour});
        }
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(realTexture)));
    }

    @Implementation
    protected synchronized void nativeUpdateTexImage() {
        long[] frame = queued.poll();
        if (frame != null) {
            timestampNs = frame[0];
        }
    }

    @Implementation
    protected synchronized long nativeGetTimestamp() {
        return timestampNs;
    }

    @Implementation
    protected void nativeGetTransformMatrix(float[] matrix) {
        for (int i = 0; i < 16; i++) {
            matrix[i] = i % 5 == 0 ? 1f : 0f;
        }
    }

    @Implementation
    protected synchronized void nativeRelease() {
        released = true;
        queued.clear();
    }

    @Implementation
    protected synchronized boolean nativeIsReleased() {
        return released;
    }
}
