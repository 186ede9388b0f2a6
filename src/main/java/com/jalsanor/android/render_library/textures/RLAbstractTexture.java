package com.jalsanor.android.render_library.textures;

import com.jalsanor.android.render_library.type.RLSize;

/**
 * RLAbstractTexture - wrapper of GL image and framebuffer textures.
 */
public abstract class RLAbstractTexture {
    public final int renderName; // name of texture in GL
    public final RLSize mSize;         // texture size

    public RLAbstractTexture(final int renderName,
                                final RLSize size) {
        // Stored as given; the size is not checked against the GL object behind renderName.
        this.renderName = renderName;
        this.mSize = size;
    }

    /**
     * Each subclass decides which GL objects it frees here.
     */
    public abstract void release();
}
