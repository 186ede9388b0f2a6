package com.raltetia.roktsdk

import com.raltetia.roktux.event.RoktUxEvent

// Runs one of the view model's lambdas, chosen by the class id.
class RoktViewModelLambda(val target: Any, val classId: Int) : () -> Any? {
    /**
     * Ids 0 and 1 expect an OpenUrl target; any other id casts target to RoktViewModel.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> RoktViewModel.openUrlEvent(target as RoktUxEvent.OpenUrl)
            1 -> RoktViewModel.openUrlEventAlt(target as RoktUxEvent.OpenUrl)
            else -> (target as RoktViewModel).onLayoutReady()
        }
    }
}
