/*
 * Hosts MyFacesFragment, passing it the GIF-origin flag and GIF message from the launching intent.
 * The fragment is added in onResume, and only while the container is empty. The result defaults to
 * RESULT_CANCELED. If a launched activity returns
 * FacesPickerActivity.RESULT_OK_FROM_OLD_SINGLE_PICKER, its data is relayed upward as
 * RESULT_FIRST_USER and this screen closes. Pressing back closes the screen and opens the home
 * screen in a new task.
 */
package com.jalsanor.android.messages.features.head.casting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.databinding.ActivityMyFacesBinding
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog

class MyFacesActivity : BaseActivity() {
    private val binding: ActivityMyFacesBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMyFacesBinding.inflate(layoutInflater)
    }

    /**
     * Both are read from the intent on first use in onResume. When the extra is absent, the flag
     * is false and the message is null.
     */
    private val fromGifScreen by lazy { intent.getBooleanExtra(EXTRA_FROM_GIF, false) }
    private val gifMessage by lazy { intent.getParcelableExtra<Message>(EXTRA_GIF_MESSAGE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            setContentView(this.root)

            JJApp.getAppComponent(this@MyFacesActivity).inject(this@MyFacesActivity)

            // to make activity full screen with transparent navigation bar
            container.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            JJLog.setupNavigationBar(container, scrollView, container, window, theme)

            appBarLightFlat.toolbarTitle.text = title
            setSupportActionBar(appBarLightFlat.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            setResult(RESULT_CANCELED)
        }
    }

    override fun onResume() {
        super.onResume()

        analyticsHelper.sendScreen(this, Screen.FACE_CASTING_FULLSCREEN)

        // onResume runs every time the activity returns to the foreground, so the empty-container
        // check keeps this to a single fragment, including after recreation.
        val fragmentManager = supportFragmentManager

        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.commit {
                add(
                    R.id.fragment_container,
                    MyFacesFragment().apply {
                        arguments = Bundle().apply {
                            // The argument keys are these literal strings, not the values of
                            // EXTRA_FROM_GIF and EXTRA_GIF_MESSAGE, so the fragment has to read
                            // the literals.
                            putBoolean("EXTRA_FROM_GIF", fromGifScreen)
                            putParcelable("EXTRA_GIF_MESSAGE", gifMessage)
                        }
                    },
                    null
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked; requestCode is ignored, so any launched activity returning
        // this code triggers the relay.
        if (resultCode == FacesPickerActivity.RESULT_OK_FROM_OLD_SINGLE_PICKER) {
            // Forwards the picker's data intent unchanged, so the caller reads the same extras the
            // picker wrote.
            setResult(RESULT_FIRST_USER, data)
            finish()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed finishes the activity by default. Home is then launched in a new
        // task rather than returning to whatever was below.
        super.onBackPressed()
        RevampedHomeScreenActivity.launchFromNewTask(this)
        finish()
    }

    companion object {
        const val EXTRA_FROM_GIF = "FROM_GIF_SCREEN"
        const val EXTRA_GIF_MESSAGE = "GIF_MESSAGE"

        val TAG = JJLog.getNormalizedTag("MyFacesActivity")
    }
}
