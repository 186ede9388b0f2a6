package com.moengage.inapp.internal

import android.view.View
import android.view.ViewGroup

import com.google.android.gms.tasks.zzab

/**
 * Returns Any because kinds 2 and above perform an action and give Unit instead of text.
 */
class ViewLogMessage(val kind: Int, val view: View) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> view.tag.toString() + " requestAccessibilityFocus() : Sending accessibility event"
            // Width and height are read at invoke time, so they are zero before the first layout
            // pass.
            1 -> "InApp_11.2.0_ConfigurationChangeHandler isDecorSettledForOrientation(): decor(" + view.width + "x" + view.height + ")"
            else -> {
                // Detaches the view from its parent, if any.
                val parent = view.parent
                val group = if (parent is ViewGroup) parent else null
                group?.removeView(view)
                Unit
            }
        }
    }

    // The marker argument only selects this overload, which always builds kind 1.
    constructor(marker: zzab, view: View) : this(1, view)
}
