/*
 * Builds the player's renderer array, holding one MediaCodec video renderer, and picks the image
 * disk cache folder from the app's internal or external cache; both jobs use the one stored
 * context.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;

import java.io.File;
import java.util.ArrayList;

public final class VideoRenderersFactory implements DiskLruCacheFactory.CacheDirectoryGetter, RenderersFactory {
    public final Context context;

    public VideoRenderersFactory(Context context) {
        this.context = context;
    }

    @Override
    public BaseRenderer[] createRenderers(Handler handler, SimpleExoPlayer.ComponentListener videoListener, SimpleExoPlayer.ComponentListener audioListener) {
        ArrayList<Renderer> arrayList = new ArrayList<>();
        arrayList.add(new MediaCodecVideoRenderer(this.context, handler, videoListener));
        return arrayList.toArray(new BaseRenderer[arrayList.size()]);
    }

    /**
     * An existing internal folder wins; otherwise the external cache is used when writable, else
     * the internal path comes back even if absent, or null when getCacheDir gives null. Example:
     * internal folder missing, external writable, so the external path is returned.
     */
    @Override // com.bumptech.glide.load.engine.cache.DiskLruCacheFactory.CacheDirectoryGetter
    public File getCacheDirectory() {
        Context context = this.context;
        File cacheDir = context.getCacheDir();
        File cacheFile = cacheDir == null ? null : new File(cacheDir, "image_manager_disk_cache");
        if (cacheFile != null && cacheFile.exists()) {
            return cacheFile;
        }
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null || !externalCacheDir.canWrite()) {
            return cacheFile;
        }
        return new File(externalCacheDir, "image_manager_disk_cache");
    }
}
