package com.jalsanor.android.render_library.textures;

import com.jalsanor.android.render_library.type.RLSize;

public final class RLOpenGLImageTexture extends RLAbstractTexture {

    public RLOpenGLImageTexture(int renderName, RLSize size) {
        super(renderName, size);
    }

    /**
     * Deletes no GL object; renderName is left as it is.
     */
    @Override
    public final void release() {

    }
}
