/*
 * Runs one initialization step for the app, logging at debug level a key hash obtained from the
 * app's context.
 */
package com.jalsanor.android.messages;

import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;

public class BuildTypeDependentAppInitializer {

    public static final String TAG = Log.getNormalizedTag(BuildTypeDependentAppInitializer.class);

    public static void init(JJApp app) {
        Log.d(TAG, "Facebook hash key " + Utils.getKeyHashWithContext(app));
    }
}
