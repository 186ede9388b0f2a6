package com.jalsanor.android.render_library.widgets;

/**
 * Callbacks for a scene's first frame, release, creation failure and video end.
 */
public interface SceneView$OnSceneViewReadyListener {
    void onFirstFrameReady();

    void onReleased();

    void onSceneFailedToCreate();

    void onVideoEnded();

    void state(String str, int i, boolean z);
}
