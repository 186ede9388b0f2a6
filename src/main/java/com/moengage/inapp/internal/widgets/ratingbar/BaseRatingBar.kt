package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import android.widget.RatingBar

/**
 * The rating bars a campaign's rating widgets are drawn with.
 */
internal abstract class BaseRatingBar(context: Context) : RatingBar(context)
