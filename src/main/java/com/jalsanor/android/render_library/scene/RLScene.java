/*
 * Holds one scene: its resources, its frames made of render layers, and an orthographic projection
 * sized to the frame. Most methods lock on the scene object, so rendering, head placement and
 * release do not interleave. placeHeadsInVideo hands head bitmaps to actor resources and, if the
 * scene is ready, marks them for reload; the next render call then reruns setup on every actor
 * resource before drawing the requested frame's layers and the optional overlay layer. release
 * clears ready, sets setupCancelled and releases every resource.
 */
package com.jalsanor.android.render_library.scene;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.layers.RLActorRenderLayer;
import com.jalsanor.android.render_library.layers.RLFrame;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneActorResource;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.type.RLRect;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RLScene implements Cloneable {
    /**
     * Volatile so threads reading it without the lock still see changes; placeHeadsInVideo and
     * render use it to decide whether actor resources need a reload.
     */
    public volatile boolean ready = false;
    public boolean setupCancelled = false;
    public boolean setupInProgress = false;
    public boolean headsChangedDuringSetup = false;
    public final String name;
    public final RLSize frameSize;
    public final int framerate;
    public final Matrix4f projectionMatrix;
    public long mDuration;

    public final List<RLSceneResource> resources;
    public final List<RLFrame> frames;
    public boolean needReloadActorResources = false;

    public List mExtractorFrames;
    /**
     * Set by the scene extractor from the scene archive: the frame a loop restarts at, and the
     * largest gap between consecutive video samples.
     */
    public int mLoopRestartFrameIndex;
    public long mMaxFrameDistance;

    //Extra layers
    public RLRenderLayer mOverlayLayer;

    public final String rawContent;

    public RLScene(String name, List<RLSceneResource> resources, RLSize frameSize, List<RLFrame> frames, int framerate, String rawContent) {
        this(name, resources, frameSize, frames, framerate, rawContent, 0);
    }

    public RLScene(String name, List<RLSceneResource> resources, RLSize frameSize, List<RLFrame> frames, int framerate, String rawContent, long duration) {
        this.name = name;
        this.frameSize = frameSize;
        this.framerate = framerate;
        this.resources = resources;
        this.frames = frames;
        this.rawContent = rawContent;

        this.mDuration = duration;

        projectionMatrix = new Matrix4f();
        // loadOrtho takes left, right, bottom, top, so x runs from 0 to width and y from 0 at the
        // bottom up to height; for a 1920 by 1080 frame the point (960, 540) lands at the
        // clip-space center.
        projectionMatrix.loadOrtho(0, frameSize.width, 0, frameSize.height, -1, 1);
    }

    public RLScene copy() {
        List<RLFrame> iFrames = this.frames;
        String iName = this.name;
        // Each resource is copied so the new scene can set up and release its own without touching
        // this one's; each layer's copy is handed this new list.
        ArrayList<RLSceneResource> iResources = new ArrayList<>(this.resources.size());
        for (RLSceneResource res : this.resources) {
            iResources.add(res.copy());
        }
        RLSize iSize = this.frameSize;
        int iFramerate = this.framerate;
        String ixContent = this.rawContent;

        ArrayList<RLFrame> frameCopy = new ArrayList<>(iFrames.size());
        for (RLFrame srcFrame : iFrames) {
            ArrayList<RLRenderLayer> layers = new ArrayList<>(srcFrame.mRenderLayersArray.size());
            for (RLRenderLayer l : srcFrame.mRenderLayersArray) {
                RLRenderLayer copy = l.copy(iResources);
                layers.add(copy);
            }
            RLFrame copy = new RLFrame(layers);
            frameCopy.add(copy);
        }

        // The copy starts with ready false, no overlay layer and both loop fields at zero, while
        // the extractor frame list is shared rather than duplicated.
        RLScene cl = new RLScene(iName, iResources, iSize, frameCopy, iFramerate, ixContent);

        List extractorFrames;
        long duration;

        extractorFrames = this.mExtractorFrames;
        synchronized (cl) {
            cl.mExtractorFrames = extractorFrames;
        }

        duration = this.mDuration;
        synchronized (cl) {
            cl.mDuration = duration;
        }

        return cl;
    }

    @Override
    public boolean equals(Object o) {

        synchronized (this) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RLScene)) {
                return false;
            }

            RLScene scene = (RLScene) o;

            // Scenes are equal by name alone, matching hashCode, so two scenes with the same name
            // but different frames compare equal.
            if (this.name != null) {
                return this.name.equals(scene.name);
            } else {
                return scene.name == null;
            }
        }
    }

    public final int hashCode() {
        synchronized (this) {
            String name = this.name;
            return name != null ? name.hashCode() : 0;
        }
    }

    public final String toString() {
        return new StringBuffer(RLScene.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append(", ready= ").append(this.ready).toString();
    }

    //region Getters
    public long getDuration() {
        synchronized (this) {
            return mDuration;
        }
    }

    public int getFramerate() {
        synchronized (this) {
            return framerate;
        }
    }

    public Matrix4f getProjectionMatrix() {
        synchronized (this) {
            return projectionMatrix;
        }
    }

    public RLSize getFrameSize() {
        synchronized (this) {
            return frameSize;
        }
    }
    //endregion

    public RLSceneActorResource findActorResource(int index, ArrayList<RLSceneActorResource> actorResources) {
        synchronized (this) {
            // Suffix matching comes first: index 0 looks for a name ending in "1", which a name
            // such as "Actor11" also satisfies if it comes earlier in the list.
            String bySuffix = String.valueOf(index + 1);
            for (RLSceneActorResource r : actorResources) {
                if (r.name.endsWith(bySuffix)) {
                    return r;
                }
            }

            // Without a suffix match the index is used as a list position, and null means it lies
            // past the end.
            if (actorResources.size() > index) {
                return actorResources.get(index);
            }

            return null;
        }
    }

    public ArrayList<RLSceneActorResource> getAllActorResources() {
        synchronized (this) {
            ArrayList<RLSceneActorResource> actorResources = new ArrayList<RLSceneActorResource>();
            for (RLSceneResource res : resources) {
                if (res instanceof RLSceneActorResource) {
                    actorResources.add((RLSceneActorResource) res);
                }
            }

            return actorResources;
        }
    }

    public void placeHeadsInVideo(Map<Integer, HeadBitmaps> heads) {
        synchronized (this) {
            ArrayList<RLSceneActorResource> aActorResources = getAllActorResources();
            Iterator it = heads.keySet().iterator();
            while (it.hasNext()) {
                int index = (int) it.next();
                RLSceneActorResource rs = findActorResource(index, aActorResources);
                if (rs != null) {
                    rs.setHead(heads.get(index));
                } else if (!aActorResources.isEmpty()) {
                    rs = aActorResources.get(aActorResources.size() - 1);
                    rs.setHead(heads.get(index));
                }
            }
            // A ready scene defers the reload so actor setup happens inside render rather than on
            // the caller's thread; a scene still in setup only records that heads changed.
            if (ready)
                needReloadActorResources = true;
            else if (setupInProgress)
                headsChangedDuringSetup = true;
        }
    }

    public boolean render(Matrix4f mvpMatrix, int frameIndex, RLSharedResources renderMachine) {
        synchronized (this) {
            if (ready && needReloadActorResources) {
                needReloadActorResources = false;
                for (RLSceneActorResource rs : getAllActorResources()) {
                    Context context = renderMachine.mContextRef.get();
                    renderMachine.mContextRef.get().getResources();
                    rs.setup(context);
                }
            }
            // A frame index past the end draws nothing and returns false, so the caller can tell
            // the scene has run out of frames.
            if (frameIndex >= frames.size()) {
                return false;
            }
            RLFrame frame = frames.get(frameIndex);
            for (RLRenderLayer layer : frame.mRenderLayersArray) {
                layer.render(projectionMatrix, mvpMatrix, renderMachine);
            }
            if (mOverlayLayer != null) {
                mOverlayLayer.render(projectionMatrix, mvpMatrix, renderMachine);
            }
        }
        return true;
    }

    public void release() {
        synchronized (this) {
            ready = false;
            setupCancelled = true;
            // Each resource's release decides what is freed; a video resource deletes its GL
            // texture there, so this needs the GL context current.
            for (RLSceneResource res : resources) {
                res.release();
            }
        }
    }

    /**
     * Keeps the best match in its fields across calls, including the recursive ones into child
     * layers, so one instance serves one search and another point needs a fresh instance.
     */
    public static final class ClosestActorLayerFinder {
        public float closestDistanceSquared = Float.MAX_VALUE;
        public RLActorRenderLayer closestRenderLayer;

        public final RLRenderLayer findLayer(PointF point, List<RLRenderLayer> layers) {
            for (RLRenderLayer layer : layers) {
                if (layer instanceof RLActorRenderLayer) {
                    RLActorRenderLayer renderLayer = (RLActorRenderLayer) layer;
                    RLRect layerRect = renderLayer.getFrame();
                    RectF rectF = new RectF(layerRect.left(), layerRect.top(), layerRect.right(), layerRect.bottom());
                    PointF layerCenter = new PointF(rectF.centerX(), rectF.centerY());
                    float diffX = point.x - layerCenter.x;
                    float diffY = point.y - layerCenter.y;
                    float dist = diffX * diffX + diffY * diffY;
                    // Search area extends a third of the width sideways and a full height up and down
                    float horRange = rectF.width() / 3;
                    float vertRange = rectF.height();
                    RectF searchRect = new RectF(rectF);
                    // Negative insets grow the rectangle; a 90 by 60 layer at (0, 0) with center
                    // (45, 30) gets a search area from (-30, -60) to (120, 120).
                    searchRect.inset(-horRange, -vertRange);
                    if (searchRect.contains(point.x, point.y)) {
                        // Strict comparison keeps the first layer found when two are equally
                        // close.
                        if (closestDistanceSquared > dist) {
                            closestDistanceSquared = dist;
                            closestRenderLayer = renderLayer;
                        }
                    }
                }
                // Children are searched under every layer, actor or not, and their result comes
                // back through closestRenderLayer rather than the return value.
                findLayer(point, layer.childRenderLayers);
            }
            // Null if no search area has contained the point in this call or an earlier one on the
            // same instance.
            return closestRenderLayer;
        }
    }
}
