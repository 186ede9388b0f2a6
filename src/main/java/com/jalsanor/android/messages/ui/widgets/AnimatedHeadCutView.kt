/*
 * A custom view that draws only what the base View draws. Each constructor puts it on a hardware
 * layer, so its drawing is cached in an off-screen GPU texture and composited from there.
 */
package com.jalsanor.android.messages.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.jalsanor.android.messages.utilities.JJLog

class AnimatedHeadCutView : View {

    private val TAG = JJLog.getNormalizedTag("AnimatedHeadCutView")

    constructor(context: Context) : super(context) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
