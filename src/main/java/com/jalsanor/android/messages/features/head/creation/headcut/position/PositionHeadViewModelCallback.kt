/*
 * Routes one callback value by classId. With 0, it saves the value's headAdjustmentScale to the
 * model's current template. With 1, it posts the value's bitmap and matrix as a loaded image. With
 * any other id, it treats the value as an error, logs it and posts a failure. Each value is cast
 * without a check, so its type must match classId.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import timber.log.Timber

class PositionHeadViewModelCallback(
    private val model: PositionHeadViewModel,
    private val classId: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val TAG = PositionHeadViewModel.TAG
        when (classId) {
            0 -> {
                val data = p1 as ImagePositionData
                val headAdjustmentScale = data.headAdjustmentScale
                val headTemplatesRepository = model.headTemplatesRepository
                headTemplatesRepository.headTemplateDao.update(headTemplatesRepository.findById(model.headTemplateId).copy(headAdjustmentScale = headAdjustmentScale))
            }

            1 -> {
                val data = p1 as ImagePositionData
                model._loadImageState.postValue(LoadImageState.Loaded(data.bitmap, data.imageMatrix))
            }
            else -> {
                val e = p1 as Throwable
                Timber.tag(TAG).e(e, "Error loading image:")
                model._loadImageState.postValue(LoadImageState.Failed(e))
            }
        }
    }
}
