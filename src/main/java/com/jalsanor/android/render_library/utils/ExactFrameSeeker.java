package com.jalsanor.android.render_library.utils;

import java.util.List;

/**
 * The scene's duration and its extractor frame offsets, which RLVideoRenderer searches for the
 * frame nearest to the texture's draw position.
 */
public final class ExactFrameSeeker {
    public final long duration;
    public final List<?> frames;

    public ExactFrameSeeker(long duration, List<?> frames) {
        this.duration = duration;
        this.frames = frames;
    }
}
