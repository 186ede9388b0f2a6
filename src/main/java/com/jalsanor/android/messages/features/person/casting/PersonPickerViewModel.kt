package com.jalsanor.android.messages.features.person.casting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalsanor.android.messages.managers.HeadManager

class PersonPickerViewModel(private val headManager: HeadManager) : ViewModel() {

    sealed class PersonPickState {
        data class Failed(val th: Throwable) : PersonPickState()
        object Succeed : PersonPickState()
    }

    private val _personPickedEvent = MutableLiveData<PersonPickState>()

    /**
     * Both ids stay 0 until the caller assigns them.
     */
    var headId: Long = 0
    var headTemplateId: Long = 0
}
