/*
 * Builds a no-argument function whose invoke returns a value chosen by an integer id. Most ids
 * give fixed log-message strings for the push and platform modules, id 8 gives the result of m
 * applied to a class and a prefix, and id 10 gives an AndroidMainThreadHandler. The three
 * constructors differ only in how they set that id, and nothing else is kept between calls.
 */
package com.moengage.pushbase

import androidx.work.`Constraints$$ExternalSyntheticOutline0`
import com.moengage.platform.internal.thread.system.AndroidMainThreadHandler
import okhttp3.`Handshake$$ExternalSyntheticLambda0`

class MoEPushHelperLambda : () -> Any {
    /**
     * Picks the branch of invoke; each constructor assigns it exactly once and it never changes
     * afterwards.
     */
    @JvmField
    val classId: Int

    /**
     * Fixes the id to 8, so invoke takes the branch that passes the Handshake lambda class and the
     * main-thread handler prefix to m.
     */
    constructor(handler: AndroidMainThreadHandler, lambda: `Handshake$$ExternalSyntheticLambda0`) {
        classId = 8
    }

    constructor(classId: Int) {
        this.classId = classId
    }

    constructor(owner: Any?, classId: Int) {
        this.classId = classId
    }

    /**
     * The chosen branch is evaluated on every call, so id 10 creates a new
     * AndroidMainThreadHandler each time while the other ids return strings; ids 0 and 11 yield
     * identical text.
     */
    override fun invoke(): Any = when (classId) {
        0 -> "PushBase_10.1.0_MoEPushHelper isFromMoEngagePlatform() : "
        1 -> "PLATFORM_1.1.0_AsyncHandler execute() : Executor is shutdown"
        2 -> "PLATFORM_1.1.0_AsyncHandler execute() : "
        3 -> "PLATFORM_1.1.0_AsyncHandler submit() : Executor is shutdown"
        4 -> "PLATFORM_1.1.0_AsyncHandler submit() : "
        5 -> "PLATFORM_1.1.0_TaskHandlerImpl submitRunnable(): "
        6 -> "PLATFORM_1.1.0_TaskHandlerImpl executeRunnable(): "
        7 -> "PLATFORM_1.1.0_TaskHandlerImpl cancelAllJobs(): "
        8 -> `Constraints$$ExternalSyntheticOutline0`.m(
            `Handshake$$ExternalSyntheticLambda0`::class.java,
            "PLATFORM_1.1.0_AndroidMainThreadHandler handle() : executing: "
        )
        9 -> "PLATFORM_1.1.0_AndroidMainThreadHandler handle() : "
        10 -> AndroidMainThreadHandler()
        11 -> "PushBase_10.1.0_MoEPushHelper isFromMoEngagePlatform() : "
        12 -> "PushBase_10.1.0_BigPictureNotificationBuilder buildNotificationWithBigPicture: Attempting to add big picture style."
        13 -> "PushBase_10.1.0_BigPictureNotificationBuilder buildNotificationWithBigPicture: No valid image style found."
        14 -> "PushBase_10.1.0_BigPictureNotificationBuilder applyImageStyleIfExists(): Image Url is null or blank"
        15 -> "buildImageNotification(): Bitmap is null, cannot build Big Picture style"
        16 -> "PushBase_10.1.0_BigPictureNotificationBuilder applyAnimatedImageStyle(): Animated Image URL is null or blank."
        17 -> "PushBase_10.1.0_BigPictureNotificationBuilder applyAnimatedImageStyle(): Animated Image not supported on current Android version."
        18 -> "PushBase_10.1.0_BigPictureNotificationBuilder applyAnimatedImageStyle(): Animated Image not supported on current OEM"
        19 -> "PushBase_10.1.0_BigPictureNotificationBuilder applyAnimatedImageStyle():  Cannot fetch animated image url"
        20 -> "PushBase_10.1.0_ConditionValidator isTemplateSupported() : isTemplateSupported? false"
        21 -> "PushBase_10.1.0_ConditionValidator hasMinimumDisplayCriteriaMet() : Not a valid payload."
        22 -> "PushBase_10.1.0_ConditionValidator hasMinimumDisplayCriteriaMet() : required meta to display push is missing"
        23 -> "PushBase_10.1.0_ImageHelper getBitmapFromUrl(): Image Url is Blank"
        24 -> "PushBase_10.1.0_MemoryCache removeImageFromCache(): Image Url is Blank"
        25 -> "PushBase_10.1.0_MemoryCache removeImageFromCache() : "
        26 -> "PushBase_10.1.0_NotificationBuilder applyBigTextStyle() : Applying Big Text Style for the notification"
        27 -> "PushBase_10.1.0_NotificationBuilder setNotificationLargeIcon(): Setting Large Icon Failed."
        // Id 28 gives the message about adding action buttons, and any unmatched id after it, such
        // as 29 or -1, falls to the else branch and gets that method's bare prefix.
        28 -> "PushBase_10.1.0_NotificationBuilder addActionButtonToNotification() : Adding action buttons"
        else -> "PushBase_10.1.0_NotificationBuilder addActionButtonToNotification() : "
    }
}
