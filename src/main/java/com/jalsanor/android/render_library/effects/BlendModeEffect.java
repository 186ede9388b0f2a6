package com.jalsanor.android.render_library.effects;

/**
 * Blends the layer with the background using the named mode of RLBlendModeProgram.blendModes.
 */
public final class BlendModeEffect extends RLEffect {
    public final String name;

    public BlendModeEffect(String name) {
        super();
        this.name = name;
    }
}
