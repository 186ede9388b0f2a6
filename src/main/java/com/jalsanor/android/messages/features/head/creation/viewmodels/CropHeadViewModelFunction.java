/*
 * A single Function1 class that stands in for the four callbacks of CropHeadViewModel.cropHead,
 * selected by classId: it either saves a bitmap to a cache PNG, posts a Cutted state, logs and
 * posts a Failed state, or updates the template row. Each branch casts its argument to the type it
 * expects, so a mismatched argument throws ClassCastException.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.graphics.Bitmap;

import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.features.membership.join.NullLogHelper;
import com.jalsanor.android.messages.utilities.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class CropHeadViewModelFunction
        implements Function1 {
    /**
     * Any value other than 0, 1 or 2 falls through to the update branch.
     */
    public final int classId;
    public final CropHeadViewModel model;

    public CropHeadViewModelFunction(CropHeadViewModel model, int classId) {
        super();
        this.classId = classId;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (classId) {
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                File cacheDir = model.getApplication().getCacheDir();
                // The bitmap is compressed in memory first, so saveBytesToFile receives the
                // finished PNG bytes; for PNG the quality value has no effect.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                File saveBytesToFile = FileUtils.saveBytesToFile("head_to_upload",
                                                                 cacheDir,
                                                                 stream.toByteArray(),
                                                                 1);
                File file;
                // A failed save is logged and returned as null; the caller turns that null into an
                // error.
                if (saveBytesToFile == null) {
                    NullLogHelper.logNull("Temp head file is null");
                    file = null;
                } else {
                    file = saveBytesToFile;
                }
                return file;
            }
            case 1: {
                String headImageUrl = (String) obj;
                // A null URL throws here, inside the subscriber's success callback.
                model._cutImageState.postValue(new CutImageState.Cutted(Objects.requireNonNull(headImageUrl)));
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable it = (Throwable) obj;
                Timber.tag(CropHeadViewModel.TAG).e(it, "Error cutting head");
                // Posts the Throwable itself, so observers get the original error.
                model._cutImageState.postValue(new CutImageState.Failed(it));
                return Unit.INSTANCE;
            }
            default: {
                HeadTemplateEntity entity = (HeadTemplateEntity) obj;
                HeadTemplatesRepository headTemplatesRepository = model.headTemplatesRepository;
                // Writes the whole entity through the DAO on whatever thread the stream runs this
                // step on.
                headTemplatesRepository.getHeadTemplateDao().update(entity);
                return Unit.INSTANCE;
            }
        }
    }
}
