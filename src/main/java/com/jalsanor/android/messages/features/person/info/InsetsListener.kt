/*
 * Moves the system-window top and bottom insets onto views of the activity this listener was built
 * with, choosing the views by the activity's runtime type. PersonInfoActivity and
 * PositionHeadActivity send the top inset to their container and the bottom inset to the controls
 * fragment container. TakePhotoActivity and JawCutActivity send the top inset to the transparent
 * toolbar and the bottom inset to the controls container. Any other BaseActivity gets no change,
 * and the insets are returned as received.
 */
package com.jalsanor.android.messages.features.person.info

import android.view.View
import android.view.WindowInsets
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog

class InsetsListener(private val activity: BaseActivity) :
  View.OnApplyWindowInsetsListener {

  override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {

    when (activity) {
      is PersonInfoActivity -> {
        JJLog.setMarginTop(insets.systemWindowInsetTop, activity.binding.container)
        JJLog.setMarginBottom(
          insets.systemWindowInsetBottom, activity.binding.controlsFragmentContainer
        )
      }
      is TakePhotoActivity -> {
        JJLog.setMarginBottom(insets.systemWindowInsetBottom, activity.binding.controlsContainer)
        JJLog.setMarginTop(insets.systemWindowInsetTop, activity.binding.appBarTransparent.toolbar)
      }
      is PositionHeadActivity -> {
        JJLog.setMarginTop(insets.systemWindowInsetTop, activity.binding.container)
        JJLog.setMarginBottom(
          insets.systemWindowInsetBottom, activity.binding.controlsFragmentContainer
        )
      }
      is JawCutActivity -> {
        // Here the bottom inset becomes bottom padding rather than a margin; left, top and right
        // padding are read back and kept. The inset replaces any earlier bottom padding instead of
        // adding to it, so a repeated dispatch sets the same value again.
        activity.binding.controlsContainer.setPadding(
          activity.binding.controlsContainer.paddingLeft,
          activity.binding.controlsContainer.paddingTop,
          activity.binding.controlsContainer.paddingRight,
          insets.systemWindowInsetBottom
        )

        JJLog.setMarginTop(
          insets.systemWindowInsetTop, activity.binding.appBarTransparent.toolbar
        )
      }
    }

    return insets
  }
}
