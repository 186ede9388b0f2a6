/*
 * Shows and changes the mask of one head template. setup posts the template id; switchMap turns it
 * into a live query of that template, and map turns the result into its mask. setup also writes
 * the first Mask constant to the template through HeadManager, so each setup resets the stored
 * mask. updateHeadMask sends a chosen mask the same way; failures are only logged and recorded.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.utilities.Log

class MaskViewModel(
    application: Application,
    private val headManager: HeadManager,
    private val headTemplatesRepository: HeadTemplatesRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : AndroidViewModel(application) {

    private val headTemplateIdLiveData: MutableLiveData<Long> = MutableLiveData<Long>()
    /**
     * switchMap drops the previous query whenever a new id is posted. The id is non-null because
     * setup only posts a Long.
     */
    private val headTemplateEntity: LiveData<HeadTemplateEntity?> =
        Transformations.switchMap(headTemplateIdLiveData) { id: Long? ->
            headTemplatesRepository.findByIdLiveData(
                id!!
            )
        }
    /**
     * A missing template (null from the query) still yields a mask: the first Mask constant.
     */
    val maskObservable: LiveData<Mask> =
            Transformations.map(headTemplateEntity) { headTemplateEntityNullable: HeadTemplateEntity? ->
                headTemplateEntityNullable?.mask
                    ?: Mask.values()[0]
            }

    fun setup(headTemplateId: Long) {
        headTemplateIdLiveData.postValue(headTemplateId)
        // This write happens on every setup, so any mask chosen earlier for this template is
        // replaced by the first constant.
        updateHeadMask(Mask.values()[0], headTemplateId)
    }


    fun updateHeadMask(mask: Mask, headTemplateId: Long) {
        headManager.updateHeadTemplate(headTemplateId, mask)
            .subscribe(
                {},
                {
                    Log.e(TAG, "error updating head mask", it)
                    firebaseCrashlytics.recordException(it)
                }
            )
    }

    companion object {
        private val TAG = Log.getNormalizedTag(MaskViewModel::class.java)
    }
}
