package com.moengage.pushbase.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.moengage.core.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.resources.PlatformResources

/**
 * Push helpers shared by every SDK instance.
 */
internal class PushHelper {

    /**
     * Creates the notification channels MoEngage pushes are posted on (Android 8 and above). The
     * work runs on the shared executor; a channel that already exists is left as it is.
     */
    fun createMoEngageChannels(context: Context) {
        try {
            Logger.print { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            PlatformResources.getExecutor().execute {
                try {
                    createChannelIfRequired(context, DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME)
                } catch (e: Throwable) {
                    Logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
                }
            }
        } catch (e: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
        }
    }

    private fun createChannelIfRequired(context: Context, channelId: String, channelName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.getNotificationChannel(channelId) != null) return
        notificationManager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    companion object {
        /**
         * Id of the channel pushes are posted on when the campaign names none.
         */
        const val DEFAULT_CHANNEL_ID = "moe_default_channel"

        private const val DEFAULT_CHANNEL_NAME = "General"

        @Volatile
        var instance: PushHelper? = null
    }
}
