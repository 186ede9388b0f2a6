package com.moengage.inapp.internal.engine.movablenudges;

import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRelativePosition;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-global, in-memory store for the last drag position of movable nudges.
 */
public abstract class MovableNudgePositionCache {

    /**
     * Shared by every caller in the process, and entries stay until removed. ConcurrentHashMap
     * rejects null keys and null values.
     */
    public static final ConcurrentHashMap<String, ConcurrentHashMap<String, NudgeRelativePosition>> positions = new ConcurrentHashMap<>();
}
