/*
 * Forwards one String argument, together with the captured mapper, text, offer and index, to one
 * of four ExperienceModelMapperImpl resolve functions chosen by classId, and returns that
 * function's result unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.uimodel.OfferModel

// Shared function object for several String-mapping lambdas; classId picks which one runs.
class ExperienceModelMapperImplLambda2(
    val mapper: ExperienceModelMapperImpl,
    val text: String,
    val offer: OfferModel,
    val index: Int,
    val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Id 0 resolves text, 1 rich text and 2 a link, and any other id, not only 3, falls
        // through to the image resolver; in every branch a non-String or null argument throws at
        // the cast.
        when (classId) {
            0 -> {
                val position = index
                val value = o as String
                return ExperienceModelMapperImpl.resolveOfferText(mapper, text, offer, position, value)
            }
            1 -> {
                val position = index
                val value = o as String
                return ExperienceModelMapperImpl.resolveOfferRichText(mapper, text, offer, position, value)
            }
            2 -> {
                val position = index
                val value = o as String
                return ExperienceModelMapperImpl.resolveOfferLink(mapper, text, offer, position, value)
            }
            else -> {
                val position = index
                val value = o as String
                return ExperienceModelMapperImpl.resolveOfferImage(mapper, text, offer, position, value)
            }
        }
    }
}
