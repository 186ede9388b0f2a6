/*
 * Base for loaders that fetch a role's head, either from Head data or as a ghost. The context is
 * held weakly and the director callback is shared.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.content.Context

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.base.RLDirectorCallback

import java.lang.ref.WeakReference

abstract class HeadLoader(context: Context?) {
    val contextRef: WeakReference<Context> = WeakReference(context)

    var callback: RLDirectorCallback? = null

    abstract fun load(roleIndex: Int, headData: Head)

    abstract fun load(roleIndex: Int)
}
