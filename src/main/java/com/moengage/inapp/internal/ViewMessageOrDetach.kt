/*
 * Acts as a Function0 that either formats a log string from a view's tag or its size, or, for any
 * classId other than 0 and 1, detaches the view from its parent.
 */
package com.moengage.inapp.internal

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.AtomicReference

/** @suppress */
class ViewMessageOrDetach(val classId: Int, val view: View) :
    Function0<Any> {

    /**
     * The reference argument is ignored; this constructor always builds the classId 1 size
     * message.
     */
    constructor(reference: AtomicReference<*>, view: View) : this(1, view)

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return "${view.getTag()} requestAccessibilityFocus() :" +
                    " Sending accessibility event"
            }
            1 -> {
                return "InApp_11.2.0_ConfigurationChangeHandler isDecorSettledForOrientation():" +
                    " decor(${view.width}x" +
                    "${view.height})"
            }
            else -> {
                // Detaches the view from its parent, if it is attached to one
                (view.parent as? ViewGroup)?.let {
                    it.removeView(view)
                }
                // Unit is returned so the detach case still satisfies the Any result type.
                return Unit
            }
        }
    }

}
