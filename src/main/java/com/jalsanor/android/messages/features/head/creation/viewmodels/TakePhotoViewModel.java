package com.jalsanor.android.messages.features.head.creation.viewmodels;

import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.utilities.JJLog;

/**
 * Holds no state; only a log tag.
 */
public final class TakePhotoViewModel extends ViewModel {
    private static final String TAG = JJLog.getNormalizedTag("TakePhotoViewModel");
}
