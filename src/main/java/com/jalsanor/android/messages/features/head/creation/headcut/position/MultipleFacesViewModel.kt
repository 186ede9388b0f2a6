/*
 * Turns a head template's detected faces into a step-by-step face state for the screen. Setting
 * headTemplateIdLiveData switches to the repository's LiveData for that template. Its face list,
 * currentFaceIndex and isAnyFaceCreated all feed one MediatorLiveData, which keeps their latest
 * values in shared locals and recomputes the state on each change. isMultipleFacesFlow separately
 * reports whether the template holds more than one detected face.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo

class MultipleFacesViewModel(private val headTemplatesRepository: HeadTemplatesRepository) :
    ViewModel() {

    val isAnyFaceCreated = MutableLiveData(false)
    val headTemplateIdLiveData = MutableLiveData<Long>()

    val currentFaceIndex = MutableLiveData<Int>()
    val currentDetectedFace: MediatorLiveData<DetectedFace>

    val isMultipleFacesFlow: LiveData<Boolean?>

    init {
        val faceFinderLiveData =
            headTemplateIdLiveData.switchMap { headTemplateId ->
                headTemplatesRepository.findByIdLiveData(headTemplateId)
            }

        // Keeps only DetectedFaceInfo entries; distinctUntilChanged stops an identical list from
        // recomputing the state.
        val detectedFacesFlow = faceFinderLiveData.map { it.detectedFaces.filterIsInstance<DetectedFaceInfo>() }.distinctUntilChanged()

        // Latest values of the three sources, shared by the observers below
        var index: Int? = 0
        // Null until the first list arrives, so no state is emitted before then; index instead
        // starts at 0.
        var faces: List<DetectedFaceInfo>? = null
        var isAnyCreated: Boolean? = null

        currentDetectedFace = MediatorLiveData<DetectedFace>().apply {
            addSource(detectedFacesFlow) {
                faces = it
                processDetectedFace(index, faces, isAnyCreated)
            }
            addSource(currentFaceIndex) {
                index = it
                processDetectedFace(index, faces, isAnyCreated)
            }
            addSource(isAnyFaceCreated) {
                isAnyCreated = it
                processDetectedFace(index, faces, isAnyCreated)
            }
        }

        // Counts every entry in detectedFaces, not just the filtered DetectedFaceInfo ones.
        isMultipleFacesFlow =
            faceFinderLiveData
                .map<_, Boolean?> { it.detectedFaces.size > 1 }
                .distinctUntilChanged()
    }

    private fun processDetectedFace(index: Int?, faces: List<DetectedFaceInfo>?, isAnyCreated: Boolean?) {
        if (index == null || faces == null || isAnyCreated == null) return

        // Branch order matters; with 3 faces, index 0 or 1 gives Current, 2 gives Last, and 3 or
        // more gives Finish once a face is created, else YourOwn.
        val currentFace = when {
            faces.isEmpty() && isAnyCreated -> DetectedFace.Finish
            faces.isEmpty() && !isAnyCreated -> DetectedFace.None
            index < faces.size - 1 -> DetectedFace.Current(faces.getOrNull(index), index, faces.size)
            index == faces.size - 1 -> DetectedFace.Last(faces.getOrNull(index), index, faces.size)
            index > faces.size - 1 && isAnyCreated -> DetectedFace.Finish
            index > faces.size - 1 -> DetectedFace.YourOwn
            else -> DetectedFace.None
        }

        // postValue delivers the state later on the main thread.
        currentDetectedFace.postValue(currentFace)
    }

    sealed class DetectedFace {
        data class Current(
            val detectedFace: DetectedFaceInfo?,
            val index: Int,
            val facesCount: Int
        ) : DetectedFace()

        data class Last(
            val detectedFace: DetectedFaceInfo?,
            val index: Int,
            val facesCount: Int
        ) : DetectedFace()

        object YourOwn : DetectedFace()
        object Finish : DetectedFace()
        object None : DetectedFace()
    }
}
