/*
 * Wraps a view model, a text and a flag as a function of a message and a Throwable. Each call
 * forwards all five values, captured ones first, to one of four LayoutViewModel targets.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Dispatches to the lambda body of [LayoutViewModel] selected by [classId].
 */
class LayoutViewModelSyntheticLambda9(
    @JvmField val model: LayoutViewModel,
    @JvmField val text: String,
    @JvmField val flag: Boolean,
    @JvmField val classId: Int,
) : (String, Throwable) -> Any? {

    override fun invoke(message: String, error: Throwable): Any? {
        // The stored text and the message passed at call time are separate arguments. Ids 0 to 2
        // have their own targets, and any other id takes the else branch.
        return when (classId) {
            0 -> LayoutViewModel.`$r8$lambda$bugHnnVrEK_3w5ka8HQ6D4wU4_I`(model, text, flag, message, error)
            1 -> LayoutViewModel.`$r8$lambda$uZE6TFJyMRMqBhHGXImRZ8edkHk`(model, text, flag, message, error)
            2 -> LayoutViewModel.`$r8$lambda$KySgg6W5aCMiOUO5jAs_RIpWGeU`(model, text, flag, message, error)
            else -> LayoutViewModel.`$r8$lambda$rkEUh_BMKc00SaWPNv_ulz9sIzs`(model, text, flag, message, error)
        }
    }
}
