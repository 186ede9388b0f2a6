/*
 * Abstract base that the card and GIF activity item view models extend.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.ui.adapter.useractivity.UserActivityItemViewModel

abstract class ActivityItemViewModel : UserActivityItemViewModel
