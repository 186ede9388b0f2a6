package com.jalsanor.android.render_library.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener;

public class TestCodecVideoSceneView extends VideoSceneView implements CheckingCodecListener {
    /**
     * Replaces VideoSceneView.cancelEncoding with a no-op, so the encoder renderer is never
     * interrupted through this view.
     */
    public final void cancelEncoding() {
    }

    public final void codecChecked(boolean isAvailable) {
        // Handled later on the main thread through post(): the check is over, so the GL thread
        // ends. The flag isAvailable is not passed on; only this view is captured.
        post(() -> {
            if (mGLThread != null) {
                mGLThread.requestExitAndWait();
            }
        });
    }

    public TestCodecVideoSceneView(Context context) {
        super(context);
    }

    public TestCodecVideoSceneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TestCodecVideoSceneView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
