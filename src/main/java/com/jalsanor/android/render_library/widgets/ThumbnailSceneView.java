/*
 * A concrete SceneView that adds only the three standard view constructors, so it keeps the base
 * class's init and GL thread handling unchanged.
 */
package com.jalsanor.android.render_library.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ThumbnailSceneView extends SceneView {
    public ThumbnailSceneView(Context context) {
        super(context);
    }

    public ThumbnailSceneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThumbnailSceneView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
