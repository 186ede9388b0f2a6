/*
 * Starts head image loads for a map of face indexes: Head values go to the human loader, any other
 * value to the gray or yellow ghost loader picked by ghostHeadType. Glide delivers each image into
 * a target that calls back into its loader, which hands finished HeadBitmaps to the one Callback
 * that setCallback gives all three loaders. setCallback belongs before load, since the gray ghost
 * loader stores pieces but reports nothing while its callback is null.
 */
package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadTarget;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import java.util.Map;

import timber.log.Timber;

public final class HeadsLoader {

    /**
     * Hears of each head whose bitmaps have all loaded, by face index.
     */
    public interface Callback {
        void onHeadLoaded(int index, HeadBitmaps headBitmaps);
    }

    private static final String TAG = JJLog.getNormalizedTag("HeadsLoader");

    public final HumanHeadLoader humanHeadLoader;
    public final GhostHeadLoader ghostHeadLoader;
    public final YellowHeadLoader yellowHeadLoader;
    public final GhostHeadType ghostHeadType;

    /**
     * Example: flags 3 or 2 turn jaws on, flags 1 or 0 leave them off; this constructor always
     * picks the gray ghost.
     */
    public HeadsLoader(Context context, int flags) {
        // bit 2 of the flags turns on separate jaw loading
        this(context, (flags & 2) != 0, GhostHeadType.GRAY);
    }

    /**
     * All three loaders share the context and jaw flag whatever ghost type is chosen.
     */
    public HeadsLoader(Context context, boolean shouldLoadJaws, GhostHeadType ghostHeadType) {
        this.ghostHeadType = ghostHeadType;
        humanHeadLoader = new HumanHeadLoader(context, shouldLoadJaws);
        ghostHeadLoader = new GhostHeadLoader(context, shouldLoadJaws);
        yellowHeadLoader = new YellowHeadLoader(context, shouldLoadJaws);
    }

    /**
     * The key of each entry becomes the face index given to every target and callback; an empty
     * map starts nothing.
     */
    public final void load(Map<Integer, Object> faceHeads) {
        for (Map.Entry<Integer, Object> entry : faceHeads.entrySet()) {
            int index = entry.getKey();
            // Any value that is not a Head, null included, takes the ghost path, and its content
            // is never read.
            if (entry.getValue() instanceof Head) {
                humanHeadLoader.load(((Head) entry.getValue()), index);
            } else {
                switch (this.ghostHeadType) {
                    case GRAY: {
                        Timber.Forest.tag(GhostHeadLoader.TAG);
                        Timber.Forest.d("Load ghost head");
                        // The entry is put before the context check so callbacks find it; with a
                        // cleared context it stays empty and nothing loads.
                        ghostHeadLoader.mGhostHeads.put(index, new HeadBitmaps());
                        Context context = ghostHeadLoader.contextRef.get();
                        if (context == null) {
                            // break leaves only the switch, so the loop goes on to the next entry.
                            break;
                        }
                        // Without jaw loading one whole-head request with code 3 is made;
                        // otherwise three requests with codes 0, 2 and 1 load the full head, jaw
                        // and head without jaw.
                        if (!ghostHeadLoader.shouldLoadJaws) {
                            GhostHeadTarget wholeTarget = new GhostHeadTarget(index, ghostHeadLoader, 3);
                            Glide.with(context).asBitmap()
                                    .load(R.drawable.img_ghost_head)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(wholeTarget);
                            // Only the latest target is kept; a later ghost index in the same map
                            // overwrites it.
                            ghostHeadLoader.wholeGhostHeadTarget = wholeTarget;
                            break;
                        }
                        GhostHeadTarget headTarget = new GhostHeadTarget(index, ghostHeadLoader, 0);
                        Glide.with(context).asBitmap()
                                .load(R.drawable.img_ghost_head)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(headTarget);
                        ghostHeadLoader.ghostHeadTarget = headTarget;
                        GhostHeadTarget jawsTarget = new GhostHeadTarget(index, ghostHeadLoader, 2);
                        Glide.with(context).asBitmap()
                                .load(R.drawable.img_ghost_head_jaw)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(jawsTarget);
                        ghostHeadLoader.ghostJawsTarget = jawsTarget;
                        GhostHeadTarget withoutJawsTarget = new GhostHeadTarget(index, ghostHeadLoader, 1);
                        Glide.with(context).asBitmap()
                                .load(R.drawable.img_ghost_head_without_jaw)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(withoutJawsTarget);
                        ghostHeadLoader.ghostHeadWithoutJawsTarget = withoutJawsTarget;
                        break;
                    }
                    case YELLOW: {
                        Timber.Forest.tag(YellowHeadLoader.TAG);
                        Timber.Forest.d("Load ghost head");
                        yellowHeadLoader.mGhostHeads.put(index, new HeadBitmaps());
                        Context context = yellowHeadLoader.contextRef.get();
                        if (context == null) {
                            break;
                        }
                        // The yellow path ignores shouldLoadJaws and starts one request with code
                        // 0.
                        GhostHeadTarget target = new GhostHeadTarget(index, yellowHeadLoader, 0);
                        Glide.with(context).asBitmap()
                                .load(R.drawable.img_yellow_head)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(target);
                        yellowHeadLoader.ghostHeadTarget = target;
                        break;
                    }
                }
            }
        }
    }

    /**
     * One callback serves all three loaders; passing null stops reports while loads still fill
     * their entries.
     */
    public final void setCallback(HeadsLoader.Callback callback) {
        humanHeadLoader.callback = callback;
        ghostHeadLoader.callback = callback;
        yellowHeadLoader.callback = callback;
    }
}
