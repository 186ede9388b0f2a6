package com.jalsanor.android.messages.features.head.creation.image.camera;

import android.hardware.Camera;
import android.os.Build;

import com.jalsanor.android.messages.utilities.JJLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class CameraHelper {
    public static final String TAG = JJLog.getNormalizedTag("CameraHelper");
    public Camera  camera;
    public boolean useFrontFacingCamera;
    /**
     * Evaluated once on first access, under a lock. It is true above FROYO when at least one
     * camera of any facing is reported.
     */
    public final Lazy<Boolean> hasFrontFacingCameraDelegate =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                        new Function0<Boolean>() {
                            @Override
                            public Boolean invoke() {
                                return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO
                                       && Camera.getNumberOfCameras() > 0;
                            }
                        });

    public CameraHelper() {
        // Defaults to the front camera whenever that check passes.
        this.useFrontFacingCamera = hasFrontFacingCameraDelegate.getValue();
    }

    /**
     * Extends Throwable rather than Exception, so catch (Exception) does not catch it.
     */
    public static final class FatalException extends Throwable {
        public FatalException(String message) {
            super(message);
        }
    }
}
