package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.utilities.JJLog;

/**
 * headTemplateId is 0 until assigned. _cutImageState is set with postValue by
 * CropHeadViewModelFunction, so it may be updated from background threads.
 */
public final class CropHeadViewModel extends AndroidViewModel {
    public static final String TAG = JJLog.getNormalizedTag("CropHeadViewModel");
    /**
     * ID of the head template
     */
    public long headTemplateId;
    public final HeadTemplatesRepository headTemplatesRepository;
    /**
     * State of cutting the head image
     */
    public final MutableLiveData<CutImageState> _cutImageState;
    /**
     * A raw type: no value type is enforced.
     */
    public final MutableLiveData _cropHeadRequest;

    public CropHeadViewModel(@NonNull final Application application,
                             HeadTemplatesRepository headTemplatesRepository) {
        super(application);
        this.headTemplatesRepository = headTemplatesRepository;
        this._cutImageState = new MutableLiveData<>();
        this._cropHeadRequest = new MutableLiveData();
    }
}
