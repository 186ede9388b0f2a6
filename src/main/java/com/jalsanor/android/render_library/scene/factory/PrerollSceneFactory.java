/*
 * Builds a fixed preroll scene of 568 by 320 with one video resource and 120 frames, where each
 * frame holds one video render layer. The scene object is created first and then passed, with the
 * media file, to the extractor's createFramesMap. An exception from that step is only printed, so
 * the caller gets the scene either way.
 */
package com.jalsanor.android.render_library.scene.factory;

import com.jalsanor.android.render_library.layers.RLFrame;
import com.jalsanor.android.render_library.layers.RLVideoRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.position_data.VideoSceneExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a scene out of the preroll file. The resulting scene is a composition of
 * multiple {@link RLVideoRenderLayer}.
 */
public class PrerollSceneFactory extends SceneFactory {

    /**
     * Used for both the scene and every layer; the resource gets its own RLSize with the same 568
     * by 320 values.
     */
    private static final RLSize SCENE_SIZE = new RLSize(568f, 320f);

    private final File mSceneMediaFile;
    private final VideoSceneExtractor mPositionDataMarshallerStax;

    public PrerollSceneFactory(File sceneMediaFile) {
        // Passes the name "preroll" to SceneFactory.
        super("preroll");
        mSceneMediaFile = sceneMediaFile;
        // One extractor per factory, created here and used on each createScene call.
        mPositionDataMarshallerStax = new VideoSceneExtractor();
    }

    @Override
    public RLScene createScene() {

        // resources
        final List<RLSceneResource> resources = new ArrayList<>(1);
        // The single resource shared by all frames.
        final RLSceneVideoResource resource = new RLSceneVideoResource("preroll", null, 1, new RLSize(568f, 320f));
        resources.add(resource);

        // frames
        final int numberOfFrames = 120;
        final List<RLFrame> frames = new ArrayList<>(numberOfFrames);
        for (int i = 0; i < numberOfFrames; i++) {
            // Each frame gets a new layer object, but every layer points at the same resource
            // built above.
            final RLVideoRenderLayer l = createRenderLayer(resource);
            final RLFrame f = new RLFrame();
            f.mRenderLayersArray.add(l);
            frames.add(f);
        }

        // scene
        final RLScene scene = newSceneInstance(resources, SCENE_SIZE, frames, 24);
        // Runs after newSceneInstance because createFramesMap needs the finished scene object.
        try {
            mPositionDataMarshallerStax.createFramesMap(
                    mSceneMediaFile,
                    scene
            );
        } catch (Exception e) {
            // Failure is only printed to the log; nothing tells the caller, who still receives the
            // scene.
            e.printStackTrace();
        }
        return scene;
    }

    /**
     * Builds the one layer each frame holds, sized to SCENE_SIZE, with the fixed points, numbers
     * and "r" tag shown below.
     */
    private RLVideoRenderLayer createRenderLayer(RLSceneVideoResource resource) {
        return new RLVideoRenderLayer(
                resource,
                RL3DPoint.ZERO,
                new RL3DPoint(1f, 1f, 1f),
                RL3DPoint.ZERO,
                1f,
                0,
                SCENE_SIZE,
                "r"
        );
    }
}
