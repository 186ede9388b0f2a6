/*
 * A creative's link: the url it opens and the title shown.
 */
package com.raltetia.modelmapper.uimodel

data class CreativeLink(
    val url: String,
    val title: String,
)
