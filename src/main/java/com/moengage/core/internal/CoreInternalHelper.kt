package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.InSessionAttributes
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.VisitType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What core tells the other modules about the current user and session.
 */
internal object CoreInternalHelper {

    private const val NEW_USER_SECONDS = 24L * 3600

    /**
     * The visit type (new in the first day after the install), the day of the week and the local
     * time of the day.
     */
    fun getInSessionAttributes(context: Context, sdkInstance: SdkInstance): InSessionAttributes {
        val now = System.currentTimeMillis()
        val installTime = try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (t: Throwable) {
            now
        }
        val visitType = if ((now - installTime) / 1000 < NEW_USER_SECONDS) VisitType.NEW else VisitType.RETURNING
        val attributes = InSessionAttributes(
            visitType,
            SimpleDateFormat("EEEE", Locale.US).format(Date(now)).uppercase(Locale.US),
            SimpleDateFormat("HH:mm", Locale.US).format(Date(now))
        )
        sdkInstance.logger.print { "Core_CoreInternalHelper getInSessionAttributes() : $attributes" }
        return attributes
    }
}
