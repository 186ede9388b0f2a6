package com.jalsanor.android.messages.utilities

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.ApplicationPreferences
import java.util.Date

/**
 * The prompt to rate the app, shown after a share until the user rates or declines for good;
 * "later" holds it back for the rest of the day.
 */
object RateDialogHelper {

    @JvmStatic
    fun rateApp(context: Context, preferences: ApplicationPreferences) {
        JJLog.rateApp(context, preferences)
    }

    @JvmStatic
    fun showIfNecessary(context: Context?, preferences: ApplicationPreferences) {
        if (context == null) return
        val prefs = preferences.prefs
        if (prefs.getBoolean("JalsaNor.Prefs.RateApp.NeverAsk", false)) return
        val holdDate = prefs.getLong("JalsaNor.Prefs.RateApp.HoldDate", 0L)
        // The hold date is the start of the day "later" was chosen, so the prompt comes back the
        // next day.
        if (holdDate != 0L && DateUtils.getDateWithTimeChanged(Date(), 0, 0, 0).time <= holdDate) return
        AlertDialog.Builder(context)
            .setTitle(R.string.rate_dialog_title)
            .setMessage(R.string.rate_dialog_message)
            .setPositiveButton(R.string.rate_dialog_rate) { _, _ -> rateApp(context, preferences) }
            .setNeutralButton(R.string.rate_dialog_later, RateDialogClickListener(preferences, 0))
            .setNegativeButton(R.string.rate_dialog_never, RateDialogClickListener(preferences, 1))
            .show()
    }
}
