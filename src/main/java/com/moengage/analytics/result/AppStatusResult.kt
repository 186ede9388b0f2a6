/*
 * Wraps one AppStatus as a result object; equality, hash code and text form all come from that
 * status, so results holding equal statuses compare equal.
 */
package com.moengage.analytics.result

import com.moengage.core.model.AppStatus

class AppStatusResult(val appStatus: AppStatus) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppStatusResult) return false

        if (appStatus != other.appStatus) return false

        return true
    }

    override fun hashCode(): Int {
        return appStatus.hashCode()
    }

    override fun toString(): String {
        return "AppStatusResult(appStatus=$appStatus)"
    }
}
