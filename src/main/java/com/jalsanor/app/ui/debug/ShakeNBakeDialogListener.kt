package com.jalsanor.app.ui.debug

import android.content.DialogInterface
import android.content.Intent
import com.jalsanor.android.messages.shared.extensions.startActivityNewTask
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity

/**
 * Runs the accepted action, then resets the app component, logs out and restarts from the launch screen.
 */
class ShakeNBakeDialogListener(
    private val doThis: () -> Unit,
    private val context: ShakeNBakeActivity
) : DialogInterface.OnClickListener {

    /**
     * Runs the action first so the override is saved before the component is cleared, the account
     * logged out and the launch screen started.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        doThis()
        val app = context.applicationContext as JJApp
        app._component = null
        context.accountManager.logout()
        val myIntent = Intent(context, LaunchActivity::class.java)
        context.startActivityNewTask(myIntent)
    }
}
