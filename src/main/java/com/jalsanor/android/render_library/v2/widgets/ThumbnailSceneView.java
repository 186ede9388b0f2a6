/*
 * A SceneView that hands a rendered bitmap to a callback on request.
 */
package com.jalsanor.android.render_library.v2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class ThumbnailSceneView extends SceneView {
    public ThumbnailSceneView(Context context) {
        super(context);
    }

    public ThumbnailSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    public void getSnapshot(final OnSnapshotReadyListener listener) {
        // getBitmap and the listener both run inside the event given to queueEvent. The callback
        // therefore fires on the thread that drains that queue, not on the caller's thread, and
        // only once the event is processed.
        queueEvent(() -> listener.onSnapshotReady(ThumbnailSceneView.this, getBitmap()));
    }

    public interface OnSnapshotReadyListener {
        void onSnapshotReady(ThumbnailSceneView view, Bitmap bitmap);
    }
}
