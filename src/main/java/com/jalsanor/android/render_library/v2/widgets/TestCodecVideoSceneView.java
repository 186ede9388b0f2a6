/*
 * A VideoSceneView that acts as its own CheckingCodecListener. When a codec check reports back, it
 * releases the renderer and relays the result to an optional external listener. onCodecChecked
 * separately calls requestExitAndWait on mGLThread when it is set.
 */
package com.jalsanor.android.render_library.v2.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener;

public class TestCodecVideoSceneView extends VideoSceneView implements CheckingCodecListener {

    public CheckingCodecListener mCheckingCodecListenerExternal;

    public TestCodecVideoSceneView(Context context) {
        super(context);
    }

    public TestCodecVideoSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestCodecVideoSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    public void codecChecked(final boolean success) {
        // Posted to the view's message queue so the release and the callback run on the UI thread
        // whichever thread reported the result. Each field is read into a local once, so the null
        // check and the call see the same object.
        post(() -> {
            final RLRenderer renderer = mRenderer;
            if (renderer != null) {
                renderer.release();
            }
            final CheckingCodecListener listener = mCheckingCodecListenerExternal;
            if (listener != null) {
                listener.codecChecked(success);
            }
        });
    }

    @Override
    public void cancelEncoding() {
    }

    public void onCodecChecked() {
        if (mGLThread != null) {
            mGLThread.requestExitAndWait();
        }
    }

    public void setCheckingCodecListener(CheckingCodecListener listener) {
        mCheckingCodecListenerExternal = listener;
    }
}
