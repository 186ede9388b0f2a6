/*
 * Packs two deferred actions into one zero-argument function, selected by classId: unregistering a
 * view's event listener, or running the RoktViewModel plugin callback. target and argument are
 * cast to whatever the selected branch needs.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.ExperiencePluginContainer

internal class RoktInternalImplementationEventsLambda0(
    private val classId: Int,
    
    private val target: Any?,
    
    private val argument: Any?,
    
) : () -> Any? {
    override fun invoke(): Any? {
        // Only 0 selects unregistering. Any other classId takes the plugin branch, and a target of
        // the wrong type throws ClassCastException.
        return when (classId) {
            0 -> { // unregisters the event listener of the given view once the event flow closes
                
                val receiver0 = target as com.raltetia.roktsdk.RoktInternalImplementation
                val p0 = argument as String
                receiver0.unregisterRoktEventListener(p0)
                Unit
            }
                else -> { // plugin callback created in RoktViewModel.handleSuccessResponse
                    
                    
                    
                    val receiver0 = target as com.raltetia.roktsdk.RoktViewModel
                    val p0 = argument as ExperiencePluginContainer
                    RoktViewModel.handleSuccessResponseLambda(receiver0, p0)
                }
        }
    }
}
