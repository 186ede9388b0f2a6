/*
 * Handles the result of a crop codec check. It saves the result in preferences under
 * "codecSupportCrop", forwards it to an optional listener, asks RLDirectorManager to recycle
 * mDirector, and then tears down the director's rendering, scene and player objects. The context
 * and listener are held through WeakReferences and are skipped when unset or already collected.
 * The teardown only runs if mDirector has been set before the callback.
 */
package com.jalsanor.android.messages.utilities;

import android.content.Context;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.directors.RLDirectorEvent;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.directors.utils.RLCodecSupportCropAVCDirector;
import com.jalsanor.android.messages.utilities.glide.targets.AssetFileTarget;
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener;
import com.jalsanor.android.render_library.renderers.listeners.JalsaNorExoPlayerEventListener;
import com.jalsanor.android.render_library.widgets.SceneView;

import java.lang.ref.WeakReference;

import okhttp3.MultipartBody;

import timber.log.Timber;

public final class CodecSupportCropUtility implements CheckingCodecListener {
    public static final String TAG = JJLog.getNormalizedTag("CodecSupportCropUtility");

    public WeakReference<Context> mContextRef;
    public WeakReference<CheckingCodecListener> mListenerRef;

    public final RLDirectorManager rLDirectorManager;
    public final ApplicationPreferences preferences;

    public RLCodecSupportCropAVCDirector mDirector;

    public CodecSupportCropUtility(RLDirectorManager _rLDirectorManager, ApplicationPreferences _preferences) {
        rLDirectorManager = _rLDirectorManager;
        preferences = _preferences;
    }

    @Override
    public final void codecChecked(boolean support) {
        // Checks for planted trees first, so no log string is built when nothing would log it.
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG).d("codecChecked support crop: " + support);
        }

        // apply() saves the value without blocking this thread.
        preferences.prefs.edit().putBoolean("codecSupportCrop", support).apply();

        if (mListenerRef != null) {
            CheckingCodecListener listener = mListenerRef.get();
            if (listener != null) {
                listener.codecChecked(support);
            }
        }

        if (mContextRef != null) {
            Context context = mContextRef.get();
            if (context != null) {
                // The recycle event is sent only while the context is still reachable.
                rLDirectorManager.processEvent(new RLDirectorEvent.OnRecycleRequestedEvent(context, mDirector));
            }
        }

        RLCodecSupportCropAVCDirector player = mDirector;
        if (player != null) {
            player.releaseWrapperImmediately();
            SceneView _sceneView = player.sceneView;
            if (_sceneView != null) {
                SceneView.GLThread _glThread = _sceneView.mGLThread;
                if (_glThread != null) {
                    // The GL thread is asked to exit and is waited for before the renderer, scene
                    // view, scene and heads are released.
                    _glThread.requestExitAndWait();
                }
            }
            player.releaseRenderer();
            player.mRenderer = null;
            player.releaseSceneView();
            player.sceneView = null;
            player.releaseScene();
            player.releaseHeads();
            player.releaseHeads();

            // Clears any Glide request still held by the asset loader's target; the target is cast
            // to AssetFileTarget.
            MultipartBody.Builder assetFileLoader1 = player.mAssetFileLoader;
            if (assetFileLoader1 != null) {
                CustomTarget target = assetFileLoader1.parts;
                if (target != null) {
                    Request request = ((AssetFileTarget) target).request;
                    if (request != null) {
                        request.clear();
                    }
                }
            }
            MultipartBody.Builder assetFileLoader2 = player.mAssetFileLoader;
            if (assetFileLoader2 != null) {
                assetFileLoader2.type = null;
            }
            player.mAssetFileLoader = null;
            JalsaNorExoPlayerEventListener eventListener = player.mEventListener;
            if (eventListener != null) {
                eventListener.release();
            }
            // Leaves the director with no event listener, player wrapper or pending start.
            player.mEventListener = null;
            player.mExoPlayerWrapper = null;
            player.mExoPlayerStarting = false;
        }
    }
}
