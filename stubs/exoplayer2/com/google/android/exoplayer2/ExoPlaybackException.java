// Stand-in for com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer 2): an error raised
// while preparing or playing, with its cause.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
