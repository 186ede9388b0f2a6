package com.jalsanor.android.render_library.scene.factory;

import com.jalsanor.android.render_library.layers.RLFrame;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a scene that is not read from a scene archive; the scenes it makes carry its name.
 */
public abstract class SceneFactory {

    protected final String mName;

    protected SceneFactory(String name) {
        mName = name;
    }

    public abstract RLScene createScene();

    protected RLScene newSceneInstance(List<RLSceneResource> resources, RLSize size, List<RLFrame> frames, int framerate) {
        return new RLScene(mName, resources, size, frames, framerate, null);
    }

    /**
     * A factory for a scene with no resources and no frames, at the parser's default 24 fps.
     */
    public static SceneFactory empty(String name) {
        return new SceneFactory(name) {
            @Override
            public RLScene createScene() {
                return newSceneInstance(new ArrayList<>(), RLSize.ZERO, new ArrayList<>(), 24);
            }
        };
    }
}
