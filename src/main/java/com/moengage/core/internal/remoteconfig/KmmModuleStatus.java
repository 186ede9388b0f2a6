/*
 * Immutable value holding one flag, and toString, equals and hashCode depend on that flag alone;
 * for example, toString gives KmmModuleStatus(isConditionEvaluatorEnabled=true).
 */
package com.moengage.core.internal.remoteconfig;

public final class KmmModuleStatus {
    public final boolean isConditionEvaluatorEnabled;

    public KmmModuleStatus(boolean isConditionEvaluatorEnabled) {
        this.isConditionEvaluatorEnabled = isConditionEvaluatorEnabled;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("KmmModuleStatus(isConditionEvaluatorEnabled=");
        sb.append(isConditionEvaluatorEnabled);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(obj instanceof KmmModuleStatus)) {
            return false;
        }
        KmmModuleStatus kmmModuleStatus = (KmmModuleStatus) obj;
        return this.isConditionEvaluatorEnabled == kmmModuleStatus.isConditionEvaluatorEnabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode keeps the hash consistent with equals, because equal flags give equal
        // hashes.
        return Boolean.hashCode(isConditionEvaluatorEnabled);
    }
}
