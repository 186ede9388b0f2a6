/*
 * Cuts a head out of one head template's source image and saves the result; the template is chosen
 * beforehand with setup(). cropHead first loads the template and builds a CutHeadRequest from the
 * views' matrices. It then runs CutHeadHelper's stream, writes the bitmap to a cache PNG, stores
 * an updated template row, and finally posts either the new head image URL or the error to
 * cutImageState. The four steps of that chain are CropHeadViewModelFunction instances, selected by
 * codes 0 to 3. onCropHeadRequested only posts a one-shot event to the view. The subscription is
 * held in disposables until onCleared.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.features.head.creation.headcut.position.CutHeadHelper;
import com.jalsanor.android.messages.features.head.creation.headcut.position.CutHeadRequest;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;

public final class CropHeadViewModel extends AndroidViewModel {
    /**
     * Also used by CropHeadViewModelFunction when it logs a cutting error.
     */
    public static final String TAG = JJLog.getNormalizedTag("CropHeadViewModel");
    /**
     * ID of the head template
     */
    public long headTemplateId;
    /**
     * CropHeadViewModelFunction writes updated templates through this repository's DAO.
     */
    public final HeadTemplatesRepository headTemplatesRepository;
    /**
     * State of cutting the head image
     */
    public final MutableLiveData<CutImageState> _cutImageState;
    /**
     * Declared as a raw type; only Event<Unit> values are posted to it, which getCropHeadRequest
     * relies on when it exposes the field as LiveData<Event<Unit>>.
     */
    public final MutableLiveData _cropHeadRequest;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CropHeadViewModel(@NonNull final Application application,
                             HeadTemplatesRepository headTemplatesRepository) {
        super(application);
        this.headTemplatesRepository = headTemplatesRepository;
        this._cutImageState = new MutableLiveData<>();
        this._cropHeadRequest = new MutableLiveData();
    }

    public LiveData<CutImageState> getCutImageState() {
        return _cutImageState;
    }

    /**
     * Unchecked view of the raw field; it holds only because onCropHeadRequested posts
     * Event<Unit>.
     */
    public LiveData<Event<Unit>> getCropHeadRequest() {
        return _cropHeadRequest;
    }

    /**
     * Must run before cropHead, which looks up the template by this id.
     */
    public void setup(long headTemplateId) {
        this.headTemplateId = headTemplateId;
    }

    /**
     * postValue can be called from any thread; observers receive a new Event wrapper on every
     * request.
     */
    public void onCropHeadRequested() {
        _cropHeadRequest.postValue(new Event<>(Unit.INSTANCE));
    }

    /**
     * Cuts the head with the views' current matrices, saves it as a temp PNG and points the
     * template's head image at that file. The matrices are copied so later view changes cannot
     * alter the cut.
     */
    public void cropHead(Matrix headImageMatrix, Rect headImageViewRect, Matrix maskImageMatrix, Rect maskImageViewRect) {
        // If no template is found, this throws right away, before InProgress is posted and before
        // any work starts.
        HeadTemplateEntity headTemplate = Objects.requireNonNull(headTemplatesRepository.findById(headTemplateId));
        Matrix invertedMaskMatrix = new Matrix();
        // The mask matrix is copied before it is inverted. If it cannot be inverted, Matrix.invert
        // returns false and leaves invertedMaskMatrix as the identity it was built as.
        new Matrix(maskImageMatrix).invert(invertedMaskMatrix);
        float[] values = new float[9];
        // MSCALE_X of the inverse is passed along as a scale; for a mask scaled by 2 with no
        // rotation, it is 0.5.
        invertedMaskMatrix.getValues(values);
        CutHeadRequest request = new CutHeadRequest(new Matrix(headImageMatrix),
                                                    headImageViewRect,
                                                    headTemplate.getAdjustmentScale(),
                                                    headTemplate.getMask(),
                                                    maskImageViewRect,
                                                    invertedMaskMatrix,
                                                    values[Matrix.MSCALE_X]);
        // InProgress is posted before the chain is subscribed, so the view sees it even if cutting
        // fails at once.
        _cutImageState.postValue(CutImageState.InProgress.INSTANCE);
        // Codes select the branch in CropHeadViewModelFunction: 0 saves, 1 reports success, 2
        // reports failure, 3 updates the row.
        CropHeadViewModelFunction save = new CropHeadViewModelFunction(this, 0);
        CropHeadViewModelFunction cutted = new CropHeadViewModelFunction(this, 1);
        CropHeadViewModelFunction failed = new CropHeadViewModelFunction(this, 2);
        CropHeadViewModelFunction update = new CropHeadViewModelFunction(this, 3);
        // A null file from the save step becomes a NullPointerException and is routed to failed.
        // The new entity copies every field and replaces only the head image URL with the file's
        // URI. The row is updated before the URL is extracted. Only the final consumers are moved
        // to the main thread.
        disposables.add(new CutHeadHelper(getApplication(),
                          headTemplate.getSourceImageUrl(),
                          headTemplate.getImageSource() == HeadTemplateEntity.ImageSource.Camera,
                          headTemplate.isFrontCamera())
                .cutHead(request)
                .map(bitmap -> Objects.requireNonNull((File) save.invoke(bitmap), "Temp head file is null"))
                .map(file -> new HeadTemplateEntity(headTemplate.getId(), headTemplate.getSourceImageUrl(), file.toURI().toString(),
                                                    headTemplate.getImageSource(), headTemplate.getFlow(), headTemplate.isFrontCamera(),
                                                    headTemplate.getAdjustmentScale(), headTemplate.getMask(), headTemplate.isCustomPosition(),
                                                    headTemplate.getDetectedFacesRaw(), headTemplate.getCreatedAt()))
                .doOnNext(update::invoke)
                .map(HeadTemplateEntity::getHeadImageUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cutted::invoke, failed::invoke));
    }

    @Override
    protected void onCleared() {
        // Disposing drops an in-flight cut, so neither the success callback nor the failure
        // callback runs after the model is cleared.
        disposables.dispose();
        super.onCleared();
    }
}
