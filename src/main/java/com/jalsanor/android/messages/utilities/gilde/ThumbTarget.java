/*
 * Glide target for a downloaded thumbnail file: it logs the file and whether it exists, then
 * passes the file to the render director if there is one.
 */
package com.jalsanor.android.messages.utilities.gilde;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.render_library.v2.RLDirector;

import java.io.File;

public class ThumbTarget extends SimpleTarget<File> {

    private static final String TAG = Log.getNormalizedTag(ThumbTarget.class);
    
    private RLDirector mDirector;
    
    public ThumbTarget(RLDirector renderManager) {
        mDirector = renderManager;
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        // Existence is only logged; the file is handed on whether or not it exists.
        Log.d(TAG, "onResourceReady for " + resource + "; exists? " + resource.exists());
        if (mDirector != null) {
            mDirector.onThumbReady(resource);
        }
    }
}
