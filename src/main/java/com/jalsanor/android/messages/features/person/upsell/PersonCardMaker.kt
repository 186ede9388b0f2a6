package com.jalsanor.android.messages.features.person.upsell

import com.jalsanor.android.messages.api.model.messages.AssetCollection
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection
import com.jalsanor.android.messages.api.model.messages.ContentType
import java.util.Date

/**
 * The placeholder card the person upsell screens render their preview with: one cast slot, so the
 * person's single head fills the only role.
 */
object PersonCardMaker {

    fun getCardVariation(): CardVariation {
        val cardVariation = CardVariation()
        cardVariation.setCastCount(listOf(1))

        return cardVariation
    }

    fun makeCard(): Card {
        return Card(
            "-1",
            "container",
            false,
            "name",
            "create_person",
            Date(),
            CardVariationCollection(),
            AssetCollection(),
            listOf(1),
            true,
            false,
            ContentType.UNKNOWN,
            "",
            ""
        )
    }
}
