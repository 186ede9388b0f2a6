/*
 * Blur effect whose public x and y floats are set after construction and start at zero.
 */
package com.jalsanor.android.render_library.effects;

public final class RLGaussianBlurEffect extends RLEffect {
    public float x;
    public float y;

    public RLGaussianBlurEffect() {
        super();
    }
}
