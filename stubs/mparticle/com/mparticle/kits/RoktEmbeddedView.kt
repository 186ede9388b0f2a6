// Stand-in for the mParticle Rokt kit's embedded placement view (com.mparticle.kits.RoktEmbeddedView):
// a frame holding the offers SDK's placeholder (com.raltetia.roktsdk.Widget) that an embedded placement
// is drawn into, telling its host each new size.
package com.mparticle.kits

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.raltetia.roktsdk.Widget

class RoktEmbeddedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var dimensionCallBack: ((width: Int, height: Int) -> Unit)? = null

    /** Where the offers SDK draws this location's placement. */
    internal val widget: Widget = Widget(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Called with the width and height in pixels each time the placement's size changes. */
    fun setDimensionCallBack(callBack: (width: Int, height: Int) -> Unit) {
        dimensionCallBack = callBack
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        dimensionCallBack?.invoke(w, h)
    }
}
