/*
 * Hosts PersonPickerFragment for the head whose ids come in the intent extras. It uses the same
 * full-screen toolbar setup as FacesWithoutPersonPickerActivity, but fills its dependencies
 * through the app component's inject. Back always finishes with RESULT_CANCELED.
 */
package com.jalsanor.android.messages.features.person.casting

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.databinding.ActivityPersonPickerBinding
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog

import kotlin.LazyThreadSafetyMode

class PersonPickerActivity : BaseActivity() {
  private val binding: ActivityPersonPickerBinding by lazy(LazyThreadSafetyMode.NONE) {
    ActivityPersonPickerBinding.inflate(layoutInflater)
  }

  /**
   * Read lazily from the intent on first use in onCreate; a missing extra gives 0.
   */
  private val headId: Long by lazy {
    intent.getLongExtra("extra_head_id", 0)
  }

  private val headTemplateId: Long by lazy {
    intent.getLongExtra("extra_head_template_id", 0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    // Injection must come before onResume, which uses analyticsHelper.
    JJApp.getAppComponent(this).inject(this)

    binding.container.systemUiVisibility =
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    JJLog.setupNavigationBar(
      binding.container, binding.scrollView,
      binding.container, window, theme
    )

    binding.appBarLightFlat.toolbarTitle.text = title
    setSupportActionBar(binding.appBarLightFlat.toolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(true)

    val fm = supportFragmentManager
    // Only an empty container gets a fragment, so the fragment restored after recreation is reused
    // with its own arguments.
    if (fm.findFragmentById(R.id.fragment_container) == null) {
      fm.beginTransaction()
        .add(
          R.id.fragment_container,
          PersonPickerFragment.newInstance(headId, headTemplateId, 0L, false)
        )
        .commit()
    }

    setResult(Activity.RESULT_CANCELED)
  }

  /**
   * super is not called, so back skips default handling and always ends the activity as canceled.
   */
  override fun onBackPressed() {
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  override fun onResume() {
    super.onResume()
    analyticsHelper.sendScreen(this, Screen.FACE_CASTING_FULLSCREEN)
  }

}
