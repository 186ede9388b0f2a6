package com.jalsanor.android.messages.features.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.features.membership.join.JoinActivity

/**
 * What the account screen's membership widget opens.
 */
object WidgetUtils {

    @JvmStatic
    fun launchJoinActivity(activity: Activity) {
        JoinActivity.launch(activity, JoinActivity.Location.ACCOUNT)
    }

    /**
     * A member whose payment is on hold is told so; the action opens the store's subscriptions
     * page, where the payment is fixed.
     */
    @JvmStatic
    fun showOnHoldSnack(view: View) {
        Snackbar.make(view, R.string.member_on_hold_message, Snackbar.LENGTH_LONG)
            .setAction(R.string.member_on_hold_fix_label) {
                view.context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                )
            }
            .show()
    }
}
