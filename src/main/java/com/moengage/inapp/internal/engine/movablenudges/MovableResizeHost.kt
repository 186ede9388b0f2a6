package com.moengage.inapp.internal.engine.movablenudges

import android.view.View

/**
 * The movable nudge [view] belongs to: the view itself or its nearest movable ancestor; none for
 * a nudge that cannot be moved.
 */
internal fun movableResizeHost(view: View): MovableNudgeLayout? {
    var current: Any? = view
    while (current is View) {
        if (current is MovableNudgeLayout) return current
        current = current.parent
    }
    return null
}
