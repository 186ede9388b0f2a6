package com.jalsanor.android.messages.utilities.share.manager;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.android.messages.utilities.export.ContentForShare;

import io.reactivex.Observable;

/**
 * Base of the share processors ShareManager picks from: the activity to share from, the
 * preferences, the make thumbnail cache and the Facebook callback manager.
 */
public abstract class ShareProcessor {
    protected final FragmentActivity mActivity;
    protected final ApplicationPreferences mPreferences;
    protected final MakeBitmapCache mBitmapCache;
    protected final CallbackManager mCallbackManager;

    public ShareProcessor(FragmentActivity activity,
                          ApplicationPreferences preferences,
                          MakeBitmapCache bitmapCache,
                          CallbackManager callbackManager) {
        mActivity = activity;
        mPreferences = preferences;
        mBitmapCache = bitmapCache;
        mCallbackManager = callbackManager;
    }

    public abstract Observable share(ContentForShare request);
}
