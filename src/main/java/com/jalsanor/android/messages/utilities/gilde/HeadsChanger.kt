/*
 * Routes a role's head change to either the human changer or the ghost changer, depending on the
 * data given.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.content.Context

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.base.RLDirectorCallback

internal class HeadsChanger constructor(context: Context?) {

    private val humanHeadChanger: HeadChanger = HumanHeadChanger(context)
    private val ghostHeadChanger: HeadChanger = GhostHeadChanger(context)

    /**
     * Pushes the callback into both changers, so results from either one reach the same receiver.
     */
    var callback: RLDirectorCallback? = null
        set(value) {
            humanHeadChanger.callback = value
            ghostHeadChanger.callback = value
            field = value
        }

    fun change(roleIndex: Int, headData: Any?) {
        // Only Head data goes to the human changer. Any other value, including null, gives that
        // role a ghost head.
        if(headData is Head)
            humanHeadChanger.change(roleIndex, headData)
        else ghostHeadChanger.change(roleIndex)
    }
}
