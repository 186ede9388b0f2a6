/*
 * Starts head loads for a whole casting map. Each role's value picks the human loader or one of
 * the ghost loaders.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.content.Context

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.base.RLDirectorCallback
import com.jalsanor.android.messages.utilities.Log

/**
 * The ghost type is fixed at construction and defaults to GRAY, so every non-Head role in every
 * load call gets the same kind of ghost.
 */
internal class HeadsLoader constructor(context: Context?, private val ghostHeadType: GhostHeadType = GhostHeadType.GRAY) {
    private val humanHeadLoader: HeadLoader = HumanHeadLoader(context)
    private val ghostHeadLoader: HeadLoader = GhostHeadLoader(context)
    private val yellowHeadLoader: HeadLoader = YellowHeadLoader(context)

    /**
     * Set this before load, because the loaders only receive the callback through this setter.
     */
    var callback: RLDirectorCallback? = null
        set(value) {
            humanHeadLoader.callback = value
            ghostHeadLoader.callback = value
            yellowHeadLoader.callback = value

            field = value
        }

    /**
     * Each entry starts its own asynchronous load, so results come back per role and in no fixed
     * order.
     */
    fun load(castings: Map<Int, Any>) {
        for ((roleIndex, headData) in castings.entries) {
            if(headData is Head)
                humanHeadLoader.load(roleIndex, headData)
            else when(ghostHeadType) {
                GhostHeadType.GRAY -> ghostHeadLoader.load(roleIndex)
                GhostHeadType.YELLOW -> yellowHeadLoader.load(roleIndex)
            }
        }
    }

    fun cancelRequests() {
    }

    companion object {
        private val TAG = Log.getNormalizedTag(HeadsLoader::class.java)
    }
}
