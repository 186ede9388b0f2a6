// Test stand-in for the device's SurfaceTexture buffer queue (android.graphics.SurfaceTexture, whose
// natives Robolectric leaves empty): a frame posted to a Surface made on it (ShadowFrameSurface) is
// queued with the time it came (Robolectric's Surface tells the frame-available listener), and
// updateTexImage latches the oldest queued frame, whose time getTimestamp gives.
package com.jalsanor.android.render_library.shadows;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceTexture;

@Implements(SurfaceTexture.class)
public class ShadowFrameSurfaceTexture extends ShadowSurfaceTexture {

    private final ArrayDeque<Long> queued = new ArrayDeque<>();
    private long latchedTimestamp;

    /** A producer queued a frame: stamped with the monotonic clock, as the buffer queue does. */
    void frameQueued() {
        synchronized (queued) {
            queued.add(SystemClock.uptimeMillis() * 1_000_000L);
        }
    }

    @Implementation
    protected void nativeUpdateTexImage() {
        synchronized (queued) {
            Long next = queued.poll();
            if (next != null) {
                latchedTimestamp = next;
            }
        }
    }

    @Implementation
    protected long nativeGetTimestamp() {
        return latchedTimestamp;
    }
}
