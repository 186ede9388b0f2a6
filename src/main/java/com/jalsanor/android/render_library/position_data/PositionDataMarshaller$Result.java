/*
 * Carries a finished task and its scene, null on failure, from a worker thread to ResultHandler.
 */
package com.jalsanor.android.render_library.position_data;


import com.jalsanor.android.render_library.scene.RLScene;

public final class PositionDataMarshaller$Result {
    /**
     * ResultHandler reads this creator's mListener when the message arrives.
     */
    public final SceneCreator mCreator;
    public final RLScene mScene;

    public PositionDataMarshaller$Result(SceneCreator creator, RLScene scene) {
        mCreator = creator;
        mScene = scene;
    }
}
