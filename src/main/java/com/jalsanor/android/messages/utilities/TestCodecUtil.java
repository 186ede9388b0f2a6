/*
 * Checks whether the device's codec handles a bundled test video. A listener is set on the view, a
 * director is created for it, and a Glide download of the raw test clip is started into a
 * VideoTarget built on that director. When the view reports the result, the optional caller
 * listener is told first. The outcome is then stored as "codecSupportCrop" in the default shared
 * preferences.
 */
package com.jalsanor.android.messages.utilities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.jalsanor.android.messages.utilities.gilde.VideoTarget;
import com.jalsanor.android.render_library.R;
import com.jalsanor.android.render_library.renderers.CheckingCodecListener;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.jalsanor.android.render_library.v2.widgets.TestCodecVideoSceneView;

public class TestCodecUtil {
    public static void testCodec(TestCodecVideoSceneView view, CheckingCodecListener listener) {
        view.setCheckingCodecListener(new CheckingCodecListener() {
            @Override
            public void codecChecked(boolean success) {
                Log.d("TestCodecUtil", "codecChecked");
                if (listener != null) {
                    listener.codecChecked(success);
                }

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                // commit writes synchronously on whichever thread calls codecChecked.
                preferences.edit()
                        .putBoolean("codecSupportCrop", success)
                        .commit();
            }
        });
        final RLDirector director = RLDirector.create(view, true);
        final VideoTarget target = new VideoTarget(director);
        Glide.with(view.getContext())
                .load(R.raw.test_codec)
                .downloadOnly(target)
                .getRequest().begin();
    }
}
