package com.jalsanor.android.render_library.position_data;

import androidx.work.WorkRequest$Builder;

import com.jalsanor.android.render_library.scene.RLScene;

/**
 * Message payload: the runnable that posted it and its scene, which is null for message 2.
 */
public final class PositionDataMarshaller$Result {
    public final WorkRequest$Builder mCreator;
    public final RLScene mScene;

    public PositionDataMarshaller$Result(WorkRequest$Builder creator, RLScene scene) {
        mCreator = creator;
        mScene = scene;
    }
}
