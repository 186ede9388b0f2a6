/*
 * Hosts a FacesPickerFragment for one role and head id and reports the user's choice back to the
 * launching activity. Both values come from the launching intent on first creation and from the
 * saved-state bundle after recreation. They are handed to the fragment as the arguments "arg_role"
 * and "arg_head_id". The result stays RESULT_CANCELED unless onApplyHeadListener is called, which
 * returns RESULT_OK with the role and head id and finishes.
 */
package com.jalsanor.android.messages.features.head.casting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.databinding.ActivityMyFacesBinding
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog

class FacesPickerActivity : BaseActivity() {
    /**
     * Inflated lazily without synchronization, so it must only be touched from the main thread, as
     * onCreate does.
     */
    private val binding: ActivityMyFacesBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMyFacesBinding.inflate(layoutInflater)
    }

    /**
     * -1 means no role was supplied; it is also the default when the extra or saved key is absent.
     */
    private var mRole = -1
    private var mHeadId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            setContentView(root)

            JJApp.getAppComponent(this@FacesPickerActivity).inject(this@FacesPickerActivity)

            // to make activity full screen with transparent navigation bar
            container.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            JJLog.setupNavigationBar(container, scrollView, container, window, theme)

            appBarLightFlat.toolbarTitle.text = title
            setSupportActionBar(appBarLightFlat.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            // After recreation the intent still holds the original values, but the bundle holds
            // whatever onSaveInstanceState stored under the same keys.
            if (savedInstanceState == null) {
                mRole = intent.getIntExtra(EXTRA_ROLE, -1)
                mHeadId = intent.getLongExtra(EXTRA_HEAD_ID, -1)
            } else {
                mRole = savedInstanceState.getInt(EXTRA_ROLE, -1)
                mHeadId = savedInstanceState.getLong(EXTRA_HEAD_ID, -1)
            }

            // adding fragment
            val fragmentManager = supportFragmentManager
            // The fragment manager restores an existing fragment after recreation, so this check
            // prevents stacking a second picker on top of it.
            if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
                fragmentManager.commit {
                    add(
                        R.id.fragment_container,
                        FacesPickerFragment().apply {
                            arguments = Bundle().apply {
                                putInt("arg_role", mRole)
                                putLong("arg_head_id", mHeadId)
                            }
                        },
                        null
                    )
                }
            }

            // Set before any selection so that any exit other than onApplyHeadListener reports a
            // cancel.
            setResult(RESULT_CANCELED)
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreen(this, Screen.FACE_CASTING_FULLSCREEN)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_ROLE, mRole)
        outState.putLong(EXTRA_HEAD_ID, mHeadId)
    }

    override fun onBackPressed() {
        // exit from face picker without saving selected face
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * Replaces the default cancel result. The role and head id go out under the same extra keys
     * the caller used to launch this screen.
     */
    fun onApplyHeadListener(role: Int, headID: Long?) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_ROLE, role)
            putExtra(EXTRA_HEAD_ID, headID)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        const val EXTRA_ROLE = "extra_role"
        const val EXTRA_HEAD_ID = "extra_head_id"
        /**
         * MyFacesActivity checks for this result code in onActivityResult. No code in this class
         * sets it.
         */
        const val RESULT_OK_FROM_OLD_SINGLE_PICKER = 3
    }
}
