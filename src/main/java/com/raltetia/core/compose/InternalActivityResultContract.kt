package com.raltetia.core.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent

/**
 * A custom activity result contract for handling web URLs.
 *
 * This contract is used to launch a Custom Tab Intent for viewing a web URL and process the result.
 */
internal class InternalActivityResultContract : ActivityResultContract<InternalUrlV2, Boolean>() {
    /**
     * Kept from createIntent because parseResult receives no input. parseResult then uses it to
     * reach the caller's onClose.
     */
    private var input: InternalUrlV2? = null

    /**
     * Creates a Custom Tab Intent with the specified URL data.
     */
    override fun createIntent(context: Context, input: InternalUrlV2): Intent {
        // Built before the try so that, if setting the URL fails, onError runs and an intent
        // without data is still returned.
        var result = CustomTabsIntent.Builder().build().intent

        try {
            this.input = input
            val uri = Uri.parse(input.url)
            result.data = uri
        } catch (e: Exception) {
            input.onError(e)
        }

        return result
    }

    /**
     * Parses the result of the launched activity.
     *
     * This method is called when the launched activity returns a result.
     * It executes any callback function provided in the input data and always returns true.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // onClose runs for any result code, including cancellation. It is skipped if createIntent
        // never ran on this instance.
        input?.onClose?.invoke()
        return true
    }
}
