/*
 * Cuts the head out of a template's source image using where the head image and mask sit on
 * screen. It saves the cut as a temporary PNG and writes that file's URI back to the template.
 * setup must run first to pick the template id. onCropHeadRequested only emits a one-shot event
 * that observers can answer by calling cropHead with the views' current rects and matrices.
 * Progress, then the saved URL or the error, is reported through cutImageState.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.BitmapUtils
import com.jalsanor.android.messages.utilities.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Objects

class CropHeadViewModel(
    application: Application,
    private val headTemplatesRepository: HeadTemplatesRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : AndroidViewModel(application) {

    /**
     * Stays 0 until setup runs. cropHead looks this id up and throws if the repository finds
     * nothing.
     */
    private var headTemplateId: Long = 0

    private val disposables = CompositeDisposable()

    private val _cutImageState = MutableLiveData<CutImageState>()
    val cutImageState: LiveData<CutImageState>
        get() = _cutImageState

    private val _cropHeadRequest = MutableLiveData<Event<Unit>>()
    val cropHeadRequest: LiveData<Event<Unit>>
        get() = _cropHeadRequest

    fun setup(headTemplateId: Long) {
        this.headTemplateId = headTemplateId
    }

    fun onCropHeadRequested() {
        _cropHeadRequest.postValue(Event(Unit))
    }

    fun cropHead(
        headImageViewRect: Rect,
        headImageMatrix: Matrix,
        maskImageViewRect: Rect,
        maskImageMatrix: Matrix
    ) {
        // The !! throws synchronously on the caller's thread, before InProgress is posted, so this
        // failure never reaches cutImageState or Crashlytics.
        val headTemplate: HeadTemplateEntity = headTemplatesRepository.findById(headTemplateId)!!
        val maskDrawable = headTemplate.mask
        // Copies are taken so that later changes to the views' matrices cannot alter the request.
        val savedMaskMatrix = Matrix(maskImageMatrix)
        val savedHeadImageViewMatrix = Matrix(headImageMatrix)
        val adjustmentScale = headTemplate.adjustmentScale
        val tempMatrix = Matrix()
        // The inverse maps view coordinates back into the mask's own space. If the matrix cannot
        // be inverted, tempMatrix stays identity and the scale factor becomes 1.
        savedMaskMatrix.invert(tempMatrix)
        // For example, a mask drawn at 2x gives an inverse whose first value is 0.5.
        val values = FloatArray(9)
        tempMatrix.getValues(values)
        // Horizontal scale of the inverted mask matrix
        val scaleFactor = values[0]
        val cutHeadRequest =
            CutHeadRequest(
                savedHeadImageViewMatrix,
                headImageViewRect,
                adjustmentScale,
                maskDrawable,
                maskImageViewRect,
                tempMatrix,
                scaleFactor
            )
        // Posted before the cut starts, so observers see progress even if the cut fails at once.
        _cutImageState.postValue(CutImageState.InProgress)
        // If saving returns null, the map throws with the given message, and the error handler
        // below reports it as Failed.
        disposables.add(CutHeadHelper(
            getApplication(),
            headTemplate.sourceImageUrl,
            headTemplate.shouldCropImage,
            headTemplate.isFrontCamera
        )
            .cutHead(cutHeadRequest)
            .map { croppedHeadBitmap: Bitmap ->
                Objects.requireNonNull(
                    BitmapUtils.saveBitmapAsTempPNG(
                        getApplication(),
                        "head_to_upload",
                        croppedHeadBitmap
                    ),
                    "Temp head file is null"
                )
            }
            .map {
                // Keeps every other template field and replaces only the source image with the URI
                // of the temporary file.
                headTemplate.copy(sourceImageUrl = it.toURI().toString())
            }
            .doOnNext {
                // The database update runs before observeOn, on whatever thread the cut emits on,
                // and finishes before the URL is emitted.
                headTemplatesRepository.update(it)
            }
            .map { headTemplate ->
                headTemplate.sourceImageUrl
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _cutImageState.postValue(CutImageState.Cutted(it))
                },
                {
                    // Errors from any step of the chain end here: they are recorded, logged, and
                    // then published as Failed.
                    firebaseCrashlytics.recordException(it)
                    Log.e(TAG, "Error cutting head", it)
                    _cutImageState.postValue(CutImageState.Failed(it))
                }
            ))
    }

    override fun onCleared() {
        // Disposing cancels an in-flight cut, so no state is posted after the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private val TAG = Log.getNormalizedTag(CropHeadViewModel::class.java)
    }
}
