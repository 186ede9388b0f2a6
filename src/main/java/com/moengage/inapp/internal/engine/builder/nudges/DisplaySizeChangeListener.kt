package com.moengage.inapp.internal.engine.builder.nudges

import android.view.View

/**
 * Ties a resizeable nudge to the view shown only while it is minimised (its background image),
 * which [ResizeableNudgeBuilder] shows or hides as the nudge changes size.
 */
internal class DisplaySizeChangeListener(val builder: ResizeableNudgeBuilder, val controllerView: View)
