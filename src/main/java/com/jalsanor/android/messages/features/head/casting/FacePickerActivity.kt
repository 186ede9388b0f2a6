/*
 * Hosts CastFacesPickerFragment full screen and returns the chosen role and head id to the caller
 * as an activity result. Callers start it through launchForResult, which passes the current role
 * and head id as extras. onCreate reads those values from the intent on first creation and from
 * the saved bundle after recreation, and onSaveInstanceState writes them back under the same keys.
 * The result stays canceled until the fragment calls onApplyHeadListener, which sets RESULT_OK
 * with both values and finishes the activity.
 */
package com.jalsanor.android.messages.features.head.casting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.MaterialToolbar
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.ui.BaseActivityV2

class FacePickerActivity : BaseActivityV2(), CastFacesPickerFragment.OnHeadAppliedListener {

    override fun getContentViewId() = com.jalsanor.android.messages.fbmessenger.R.layout.activity_my_faces

    /**
     * -1 is the fallback when no role or head id was supplied.
     */
    private var mRole = -1
    private var mHeadId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(this).inject(this)

        // These flags let the layout extend behind the navigation bar and keep it stable as system
        // bars show and hide.
        findViewById<CoordinatorLayout>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        findViewById<TextView>(R.id.toolbarTitle).text = title
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)

        // savedInstanceState is null only on first creation. Later, the bundle values written by
        // onSaveInstanceState take over from the original intent.
        if (savedInstanceState == null) {
            mRole = intent.getIntExtra(EXTRA_ROLE, -1)
            mHeadId = intent.getLongExtra(EXTRA_HEAD_ID, -1)
        } else {
            mRole = savedInstanceState.getInt(EXTRA_ROLE, -1)
            mHeadId = savedInstanceState.getLong(EXTRA_HEAD_ID, -1)
        }

        placeFragment()

        // Canceled is the default result, so leaving without a pick reports no selection to the
        // caller.
        setResult(Activity.RESULT_CANCELED)
    }

    fun placeFragment() {
        // After recreation the fragment manager restores the earlier fragment into the container.
        // This check keeps a second copy from being added on top of it.
        if (supportFragmentManager.findFragmentById(com.jalsanor.android.messages.fbmessenger.R.id.fragment_container) == null) {
            val fragment = CastFacesPickerFragment.newInstance(mRole, mHeadId)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(com.jalsanor.android.messages.fbmessenger.R.id.fragment_container, fragment)
            transaction.commit()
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

    /**
     * Both values go back under the same keys used for launching, so the caller reads them the
     * same way it wrote them.
     */
    fun applyCastResult(role: Int, headId: Long?) {
        val data = Intent()
        data.putExtra(EXTRA_ROLE, role)
        data.putExtra(EXTRA_HEAD_ID, headId)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // The result is set to canceled again, so a back press after any earlier result still
        // reports cancellation.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onApplyHeadListener(role: Int, headId: Long?) {
        applyCastResult(role, headId)
    }

    companion object {
        private const val EXTRA_ROLE = "extra_role"
        private const val EXTRA_HEAD_ID = "extra_head_id"

        @JvmStatic
        fun launchForResult(activity: Activity, pickedRole: Int, pickedHeadId: Long, requestCode: Int) {
            val intent = Intent(activity, FacePickerActivity::class.java)
            intent.putExtra(EXTRA_ROLE, pickedRole)
            intent.putExtra(EXTRA_HEAD_ID, pickedHeadId)
            activity.startActivityForResult(intent, requestCode)
        }
    }


}
