package com.jalsanor.android.render_library.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.search.SearchView$1$$ExternalSyntheticLambda0;
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener;

public class TestCodecVideoSceneView extends VideoSceneView implements CheckingCodecListener {
    /**
     * Replaces VideoSceneView.cancelEncoding with a no-op, so the encoder renderer is never
     * interrupted through this view.
     */
    public final void cancelEncoding() {
    }

    public final void codecChecked(boolean z) {
        // Handled later on the main thread through post(). The flag z is not passed on; only this
        // view is captured.
        post(new SearchView$1$$ExternalSyntheticLambda0(this, 29));
    }

    public TestCodecVideoSceneView(Context context) {
        super(context);
    }

    public TestCodecVideoSceneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TestCodecVideoSceneView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
