package com.moengage.inapp.internal.engine.movablenudges;

/**
 * Write-only resize flag, separate from {@link MovableNudgeDragHost}.
 */
public interface MovableNudgeResizeHost {

    /**
     * Sets whether the nudge is being resized.
     */
    void setResizeInProgress(boolean inProgress);
}
