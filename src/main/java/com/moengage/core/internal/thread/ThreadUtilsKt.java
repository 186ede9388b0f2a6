package com.moengage.core.internal.thread;

public abstract class ThreadUtilsKt {
    /** Builds a thread pool tag, scoped to the instance when an instance id is given. */
    public static final String getThreadPoolTag(String name, String instanceId) {
        // A null name drops the suffix; ("Sync", "a1") gives "MoEngage-Instance-a1-Sync".
        return instanceId == null ? name != null ? "MoEngage-".concat(name) : "MoEngage" : name != null ? "MoEngage-Instance-" + instanceId + "-" + name : "MoEngage-Instance-".concat(instanceId);
    }
}
