/*
 * Maps an integer kind to a fixed message, built when invoke is called. Kind 1 is the only one
 * that reads state: it asks InAppModuleManager for the current activity name at that moment. Every
 * other kind returns a constant. Kinds above 28 and negative kinds fall back to the addAction
 * text, so an index typed wrongly still yields a message instead of an error.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.engine.HtmlInAppViewEngine

/**
 * Only the kind is kept. The secondary constructor drops its engine argument, so two instances
 * with the same kind always produce the same text.
 */
class EngineLogMessage(val kind: Int) : Function0<String> {
    override fun invoke(): String {
        // The numbering is positional, so changing or reordering a branch changes the message for
        // every caller that passes that number.
        return when (kind) {
            0 -> "InApp_11.2.0_Utils removeProcessingAndVisibleNudgeFromCache() : "
            // The activity name is fetched on each invoke, not at construction, so a deferred call
            // shows the activity current at that time.
            1 -> "InApp_11.2.0_Utils logCurrentInAppState() : Current Activity: " + InAppModuleManager.getCurrentActivityName()
            2 -> "InApp_11.2.0_Utils getSuitableInApp() : Not active campaigns passed, no suitable campaign."
            3 -> "InApp_11.2.0_Utils removeProcessingNudgeFromCache() : position cleanup failed"
            4 -> "InApp_11.2.0_Utils removeProcessingNudgeFromCache() : campaign cleanup failed"
            5 -> "InApp_11.2.0_Utils isCampaignEligibleForDisplay() : Cannot show in-app, conditions don't satisfy."
            6 -> "InApp_11.2.0_Utils onSelfHandledAvailable() : Callback is null, cannot pass callback"
            7 -> "InApp_11.2.0_Utils hasGifSupport() Glide library not found"
            8 -> "InApp_11.2.0_Utils isCampaignValidInContext() : campaign context is empty"
            9 -> "InApp_11.2.0_Utils isCampaignValidInContext() : invalid campaign context"
            10 -> "InApp_11.2.0_BaseViewEngine setContainerMargin(): Setting Margin not required in Portrait Mode"
            11 -> "InApp_11.2.0_BaseViewEngine setContainerMargin() : Activity is null, returning"
            // This kind and several others stop right after the colon and add nothing of their
            // own.
            12 -> "InApp_11.2.0_BaseViewEngine setContainerMargin(): "
            13 -> "InApp_11.2.0_SystemBarInsetsHelper withWindowInsets() : "
            14 -> "InApp_11.2.0_ViewEngineUtils setOnKeyListener() : "
            15 -> "InApp_11.2.0_ViewEngineUtils hideSoftKeyBoard() : None of the view is in the focus"
            16 -> "InApp_11.2.0_ViewEngineUtils hideSoftKeyBoard() : Not a TV platform, keyboard hiding not required"
            17 -> "InApp_11.2.0_ViewEngineUtils handleDismissForTV() : "
            18 -> "InApp_11.2.0_ViewEngineUtils handleDismissForTV() : handle dismiss"
            19 -> "InApp_11.2.0_ViewEngineUtils handleDismissForTV() : removing runnables"
            20 -> "InApp_11.2.0_ViewEngineUtils addNextFocusToTheView() : nextFocusNavigation is null"
            21 -> "InApp_11.2.0_ViewEngineUtils addNextFocusToTheView() : next focus IDs on the view are set."
            22 -> "InApp_11.2.0_ViewEngineUtils setOnKeyListener() : on back button pressed"
            23 -> "InApp_11.2.0_ViewEngineUtils setOnKeyListener() :"
            24 -> "InApp_11.2.0_ViewEngineUtils getFontColorStateList() : "
            25 -> "InApp_11.2.0_ViewEngineUtils getFontColorStateList() : adding color"
            26 -> "InApp_11.2.0_ViewEngineUtils getStateLisDrawable() : "
            27 -> "InApp_11.2.0_ViewEngineUtils getStateLisDrawable() : completed"
            28 -> "InApp_11.2.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : "
            else -> "InApp_11.2.0_ViewEngineUtils addAction() : will add action"
        }
    }

    // The engine is not used; the message depends on the kind only.
    constructor(engine: HtmlInAppViewEngine, kind: Int) : this(kind)
}
