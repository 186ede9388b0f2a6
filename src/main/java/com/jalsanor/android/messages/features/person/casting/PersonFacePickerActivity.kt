/*
 * A full-screen activity that hosts PersonFacePickerFragment and is started for a result. It sets
 * up the toolbar, adds the fragment once, reports a screen view on each resume, and returns
 * canceled unless a later call sets another result.
 */
package com.jalsanor.android.messages.features.person.casting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.commit

import com.google.android.material.appbar.MaterialToolbar
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.ui.BaseActivityV2

class PersonFacePickerActivity : BaseActivityV2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onResume reads analyticsHelper.
        JJApp.getAppComponent(this).inject(this)
        // These flags let the content lay out behind the navigation bar.
        findViewById<ViewGroup>(R.id.container).systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        findViewById<TextView>(R.id.toolbarTitle).text = title
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        placeFragment()
        // Sets a default result so that leaving without a choice reports a cancel.
        setResult(Activity.RESULT_CANCELED)
    }

    fun placeFragment() {
        supportFragmentManager.run {
            // After recreation the fragment manager restores the fragment, so this check stops a
            // second copy being added.
            if (findFragmentById(com.jalsanor.android.messages.fbmessenger.R.id.fragment_container) == null) {
                commit {
                    add(com.jalsanor.android.messages.fbmessenger.R.id.fragment_container, PersonFacePickerFragment())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreen(this, Screen.FACE_CASTING_FULLSCREEN)
    }

    override fun getContentViewId() = com.jalsanor.android.messages.fbmessenger.R.layout.activity_my_faces

    companion object {
        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            // The outcome is delivered to the caller's onActivityResult with this requestCode.
            activity.startActivityForResult(
                Intent(activity, PersonFacePickerActivity::class.java),
                requestCode
            )
        }
    }

}
