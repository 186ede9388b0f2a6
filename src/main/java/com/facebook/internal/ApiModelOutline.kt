/*
 * Forwards each call to one Android platform API: receiver registration, foreground service start,
 * job builder constraints, and color fields on bitmap decode options. The object holds no state,
 * so calls are independent and need no order.
 */
package com.facebook.internal

import android.app.job.JobInfo
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import com.android.billingclient.api.zzy

internal object ApiModelOutline {
    /**
     * The fixed permission string limits senders to apps holding it, and the null scheduler makes
     * onReceive run on the main thread.
     */
    fun registerReceiverWithPermission(context: Context, receiver: zzy, intentFilter: IntentFilter, flags: Int) {
        context.registerReceiver(receiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags)
    }

    fun clearOutConfig(options: BitmapFactory.Options) {
        options.outConfig = null
    }

    fun setRequiresStorageNotLow(builder: JobInfo.Builder, isLow: Boolean) {
        builder.setRequiresStorageNotLow(isLow)
    }

    /**
     * Same registration with no sender permission; flags pass through unchanged.
     */
    fun registerReceiver(context: Context, receiver: zzy, intentFilter: IntentFilter, flags: Int) {
        context.registerReceiver(receiver, intentFilter, flags)
    }

    fun clearOutColorSpace(options: BitmapFactory.Options) {
        options.outColorSpace = null
    }

    fun getSrgbColorSpace(): ColorSpace {
        return ColorSpace.get(ColorSpace.Named.SRGB)
    }

    fun setRequiresBatteryNotLow(builder: JobInfo.Builder, isLow: Boolean) {
        builder.setRequiresBatteryNotLow(isLow)
    }

    fun startForegroundService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }

    fun clearPreferredColorSpace(options: BitmapFactory.Options) {
        options.inPreferredColorSpace = null
    }

    /**
     * Callers can pass the instance from getSrgbColorSpace to ask the decoder for sRGB output.
     */
    fun setPreferredColorSpace(options: BitmapFactory.Options, srgbColorSpace: ColorSpace) {
        options.inPreferredColorSpace = srgbColorSpace
    }
}
