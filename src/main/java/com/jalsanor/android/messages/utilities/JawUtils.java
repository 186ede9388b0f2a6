/*
 * Loads a head's image asynchronously, turns it into HeadBitmaps and hands them to the listener.
 * When the head carries a jaw SVG, that SVG is passed to HeadBitmaps along with the image to cut
 * the jaw. The work is subscribed on the io scheduler. The listener is called on the computation
 * scheduler, not the main thread. On failure the error is only logged and the listener is never
 * called.
 */
package com.jalsanor.android.messages.utilities;

import android.text.TextUtils;

import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import rx.schedulers.Schedulers;

public class JawUtils {
    public interface JawCutListener {
        void onJawCut(HeadBitmaps headBitmaps);
    }

    public static void cutJaw(Head head, final JawCutListener jawCutListener) {
        // TextUtils.isEmpty is true for both a null and an empty svg string, so either one takes
        // the single-argument HeadBitmaps path.
        if (TextUtils.isEmpty(head.jaw.svg)) {
            Log.w("JawUtils", "selected head doesn't contain jaw svg");
            head.imageAsync()
                    .subscribeOn(Schedulers.io())
                    .map(HeadBitmaps::new)
                    .observeOn(Schedulers.computation())
                    .subscribe(headBitmaps -> {
                        Log.d("JawUtils", "bitmaps generated");
                        jawCutListener.onJawCut(headBitmaps);
                    }, e -> Log.e("JawUtils", "Error cutting bitmaps", e));
        } else {
            head.imageAsync()
                    .subscribeOn(Schedulers.io())
                    .map(bitmap -> new HeadBitmaps(bitmap, head.jaw.svg))
                    .observeOn(Schedulers.computation())
                    .subscribe(headBitmaps -> {
                        Log.d("JawUtils", "bitmaps generated");
                        jawCutListener.onJawCut(headBitmaps);
                    }, e -> Log.e("JawUtils", "Error cutting bitmaps", e));
        }
    }
}
