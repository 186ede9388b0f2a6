/*
 * Turns a touch point on a scene preview into the index of the nearest actor, or role, in the
 * director's scene. getNearestRole scales the point into scene frame coordinates and finds the
 * closest actor layer in frame 0. It then passes that layer to findRole, which locates the layer's
 * resource in the scene's actor list.
 */
package com.jalsanor.android.messages.features.cvp.card.cast.drag;

import android.graphics.PointF;
import android.graphics.RectF;

import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneActorResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.widgets.SceneView;

import java.util.List;

public abstract class DragUtils {

  public static int getNearestRole(final RLBaseDirector director, final SceneView sceneView,
      PointF point) {
    final RLScene scene = director.mScene;
    if (scene == null) {
      return -2;
    }

    // View pixels become frame units: a 640-wide frame shown in a 320-wide view gives scaleX 2, so
    // a touch at x 100 is tested at x 200.
    final float scaleX = scene.frameSize.width / sceneView.getWidth();
    final float scaleY = scene.frameSize.height / sceneView.getHeight();
    point = new PointF(point.x * scaleX, point.y * scaleY);

    if (new RectF(0, 0, scene.frameSize.width, scene.frameSize.height).contains(point.x, point.y)) {
      // The thumbnail shows frame 0, so its actor layers are searched.
      RLScene.ClosestActorLayerFinder finder = new RLScene.ClosestActorLayerFinder();
      finder.closestDistanceSquared = Float.MAX_VALUE;
      RLRenderLayer layer = finder.findLayer(point, scene.frames.get(0).mRenderLayersArray);

      if (layer != null) {
        RectF frame = new RectF(layer.getFrame().left(), layer.getFrame().top(),
            layer.getFrame().right(), layer.getFrame().bottom());
        RectF rect = new RectF(frame.left / scaleX, frame.top / scaleY,
            frame.width() / scaleX, frame.height() / scaleY);
        PointF centerPoint = new PointF(rect.centerX(), rect.centerY());

        // Adjust for sceneView offsets on screen
        rect.left += sceneView.getLeft();
        rect.top += sceneView.getTop();
        centerPoint.y += sceneView.getTop();

        return findRole(director, layer);
      }
      // -1 means the point is inside the frame but the finder returned no layer; the -2 results
      // cover a missing scene or a point off the frame.
      return -1;
    } else {
      return -2;
    }
  }

  public static int findRole(final RLBaseDirector director, final RLRenderLayer layer) {
    final List<RLSceneActorResource> actorResources = director.mScene.getAllActorResources();

    int role = -1;
    for (int i = 0; i < actorResources.size(); i++) {
      RLSceneActorResource resource = actorResources.get(i);

      // This is a reference comparison and the loop does not stop on a match, so the last matching
      // index wins; -1 stays if nothing matches.
      if (resource == layer.resource) {
        role = i;
      }
    }

    return role;
  }

}
