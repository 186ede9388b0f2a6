package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import com.moengage.inapp.internal.model.RatingIcon
import com.moengage.inapp.internal.model.enums.RatingType

/**
 * A rating bar drawn as [ratingType] whose values each carry an icon of the campaign.
 */
internal class MoECustomRatingBar(context: Context, val ratingType: RatingType) : BaseRatingBar(context) {

    private var ratingIcons: Map<Int, RatingIcon> = emptyMap()

    fun setRatingIcons(icons: Map<Int, RatingIcon>) {
        ratingIcons = icons
    }
}
