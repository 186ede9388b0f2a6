/*
 * Builds thread-pool tag names from an optional pool name and an optional instance id.
 */
package com.moengage.platform.internal.thread.utils;

public abstract class ThreadUtilsKt {
    public static final String getThreadPoolTag(String name, String instanceId) {
        // For example ("io", "7") gives "MoEngage-Instance-7-io", and (null, null) gives
        // "MoEngage".
        if (instanceId == null) {
            if (name != null) {
                return "MoEngage-".concat(name);
            }
            return "MoEngage";
        } else if (name != null) {
            return "MoEngage-Instance-" + instanceId + "-" + name;
        } else {
            return "MoEngage-Instance-".concat(instanceId);
        }
    }
}
