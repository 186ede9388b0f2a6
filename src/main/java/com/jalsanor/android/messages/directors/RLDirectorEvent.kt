package com.jalsanor.android.messages.directors

import android.content.Context
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.base.RLBaseDirector

/**
 * Events that RLDirectorManager.processEvent hands to the directors. context is the screen that
 * raised the event; most events reach only the directors created for that context.
 */
sealed class RLDirectorEvent(@JvmField val context: Context) {

    /**
     * Requests a head change. roleIndex selects the role that receives head; a null head clears
     * the role.
     */
    class ChangeHeadEvent(context: Context, @JvmField val roleIndex: Int, @JvmField val head: Head?) :
        RLDirectorEvent(context)

    class ChangeScrollStateEvent(context: Context, @JvmField val couldProcessScene: Boolean) : RLDirectorEvent(context)

    class ChangeTabEvent(context: Context, @JvmField val fragmentName: String?) : RLDirectorEvent(context)

    class OnBackPressedEvent(activity: Context) : RLDirectorEvent(activity)

    class OnLimitReachedEvent(context: Context) : RLDirectorEvent(context)

    class OnPauseByUserEvent(context: Context) : RLDirectorEvent(context)

    /**
     * Pause of the context owned by the fragment named fragmentName.
     */
    class OnPauseContextEvent(context: Context, @JvmField val fragmentName: String?) : RLDirectorEvent(context)

    class OnPauseWithProgressEvent(context: Context) : RLDirectorEvent(context)

    /**
     * Requests recycling. director is the director to be recycled.
     */
    class OnRecycleRequestedEvent(context: Context, @JvmField val director: RLBaseDirector?) : RLDirectorEvent(context)

    class OnReplayRequestedEvent(context: Context) : RLDirectorEvent(context)

    class OnResumeByUserEvent(context: Context) : RLDirectorEvent(context)

    class OnResumeContextEvent(context: Context, @JvmField val fragmentName: String?) : RLDirectorEvent(context)

    class OnResumeWithProgressEvent(context: Context) : RLDirectorEvent(context)

    class OnStartContextEvent(context: Context, @JvmField val fragmentName: String?) : RLDirectorEvent(context)

    class OnStopContextEvent(context: Context, @JvmField val fragmentName: String?) : RLDirectorEvent(context)
}
