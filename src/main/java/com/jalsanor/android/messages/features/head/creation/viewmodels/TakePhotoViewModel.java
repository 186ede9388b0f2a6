package com.jalsanor.android.messages.features.head.creation.viewmodels;

import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.utilities.JJLog;

/**
 * Holds only the head manager it is built with, and a log tag.
 */
public final class TakePhotoViewModel extends ViewModel {
    private static final String TAG = JJLog.getNormalizedTag("TakePhotoViewModel");

    public final HeadManager headManager;

    public TakePhotoViewModel(HeadManager headManager) {
        this.headManager = headManager;
    }
}
