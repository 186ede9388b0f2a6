package com.jalsanor.android.render_library.resources;

import android.content.Context;

import com.jalsanor.android.render_library.type.RLPoint;
import com.jalsanor.android.render_library.type.RLSize;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Base Scene Resource used as a reference for other scene resources
 */
public abstract class RLSceneResource {
    public String name; // Actor01, dog, cat, etc...
    /**
     * Sizes and anchor default to ZERO constants instead of null.
     */
    public RLSize resourceSize = RLSize.ZERO;
    public RLSize renderSize = RLSize.ZERO;
    public RLPoint anchorPoint = RLPoint.ZERO;

    public RLSceneResource(String name) {
        this.name = name;
    }

    /**
     * Re-creates another instance of the object based on the current values.
     *
     * @return object copy
     */
    public abstract RLSceneResource copy();

    /**
     * Preloads graphic resources.
     *
     * @param context the App context
     * @throws InterruptedException if the thread is interrupted
     * @throws ExecutionException if the task failed
     */
    public void prefetch(Context context) throws InterruptedException, ExecutionException {
    }

    /**
     * Loads all the graphic resources.
     * Must be called in GL Thread context
     *
     * @param context the App context
     * @throws InterruptedException if the thread is interrupted
     * @throws ExecutionException if the task failed
     */
    public abstract void setup(Context context) throws InterruptedException, ExecutionException;

    /**
     * Releases the graphic resources loaded by setup() or prefetch().
     */
    public abstract void release();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so two resources of different concrete subclasses never compare
        // equal, even with identical base fields.
        if (o == null || getClass() != o.getClass()) return false;
        RLSceneResource that = (RLSceneResource) o;
        return Objects.equals(name, that.name) && Objects.equals(resourceSize, that.resourceSize) && Objects.equals(renderSize, that.renderSize) && Objects.equals(anchorPoint, that.anchorPoint);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, plus a constant, so equal resources
        // hash equally.
        return Objects.hash(name, resourceSize, renderSize, anchorPoint, Boolean.FALSE);
    }

    @Override
    public String toString() {
        // Only the name is shown, so two distinct resources can print identically.
        return "RLSceneRes{" + "name='" + name + '\'' + '}';
    }
}
