/*
 * Immutable key and value pair for logging, with equality, hashing and string form taken from both
 * fields.
 */
package com.moengage.platform.internal.logger.models;

public final class LogData {
    public final String key;
    public final String value;

    public LogData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof LogData)) {
                return false;
            } else {
                LogData data = (LogData) other;
                // equals and hashCode call methods on both fields, so key and value must be
                // non-null.
                if (!this.key.equals(data.key)) {
                    return false;
                } else {
                    return this.value.equals(data.value);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int keyHash = this.key.hashCode();
        int valueHash = this.value.hashCode();
        // For example, key "a" (hash 97) and value "b" (hash 98) give 97 * 31 + 98 = 3105.
        return keyHash * 31 + valueHash;
    }

    @Override
    public final String toString() {
        return "LogData(key=" + this.key + ", value=" + this.value + ')';
    }
}
