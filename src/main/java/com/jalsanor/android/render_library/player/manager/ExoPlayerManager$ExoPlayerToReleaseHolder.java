/*
 * Pairs a wrapper awaiting release with the number of times its release has already been put off.
 * Both fields are final, so the watchdog re-queues a new holder with the count plus one instead of
 * changing this one.
 */
package com.jalsanor.android.render_library.player.manager;

import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;

public final class ExoPlayerManager$ExoPlayerToReleaseHolder {
    public final LoopedExoPlayerWrapper wrapperToRelease;
    public final int releaseAttemptsCount;

    public ExoPlayerManager$ExoPlayerToReleaseHolder(LoopedExoPlayerWrapper wrapperToRelease, int releaseAttemptsCount) {
        this.wrapperToRelease = wrapperToRelease;
        this.releaseAttemptsCount = releaseAttemptsCount;
    }
}
