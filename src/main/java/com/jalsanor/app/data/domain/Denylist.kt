/*
 * Holds a fixed set of content slugs and a Card extension that reports whether the card's
 * shortName is one of them, so callers can filter those cards out.
 */
package com.jalsanor.app.data.domain

import com.jalsanor.android.messages.api.model.messages.Card

/**
 * Matching is exact string equality through Set.contains, so case and separators matter: "happy"
 * does not match "happy-clip", and hyphen and underscore spellings of similar slugs are separate
 * entries.
 */
val deniedContentSlugs = setOf(
    "happy_new_years_group",
    "happy_birthday_group",
    "happy_birthday_solo",
    "happy-clip",
    "happy",
    "what_lovers_do_clip_01",
    "what_lovers_do_clip_02",
    "play-hard-by-david-guetta-starring-you-ecard",
    "play-hard-by-david-guetta-starring-you-clip",
    "cake_by_the_ocean_dnce_birthday",
    "cake_by_the_ocean_dnce_valentines_day",
    "cake_by_the_ocean_dnce",
    "congratulations-by-post-malone-clip-02",
    "congratulations_post_malone_clip_01",
    "party_rock_music_video",
    "party_rock_clip02",
    "party-rock-by-lmfao-congrats-starring-you-ecard",
    "party_rock_clip01",
    "party-rock-by-lmfao-new-year-starring-you-ecard",
    "party-rock-by-lmfao-birthday-starring-you-ecard",
    "sorry_justin_bieber_clip",
    "sorry_justin_bieber_birthday",
    "sorry_justin_bieber_im_sorry",
    "sorry_justin_bieber",
    "sucker-by-jonas-brothers-breakdown-starring-you-clip",
    "sucker-by-jonas-brothers-chorus-starring-you-clip",
    "sucker-by-jonas-brothers-starring-you-ecard",
    "sucker-jonas-brothers-vday-starring-you-ecard",
    "forever-valentine-charlie-wilson-starring-you-ecard",
    "forever-valentine-charlie-wilson-starring-you-clip",
    "drop_it_like_its_hot_clip02",
    "drop_it_like_its_hot_clip01",
    "drop_it_like_its_hot_music_video"
)

/**
 * Returns true only when shortName equals an entry exactly; a prefix or partial match such as
 * "happy_birthday" yields false.
 */
fun Card.isDenied(): Boolean = deniedContentSlugs.contains(shortName)
