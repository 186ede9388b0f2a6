/*
 * Formats a CreativeLink as an HTML anchor, with url as the href and title as the link text.
 */
package com.raltetia.modelmapper.utils

import com.raltetia.modelmapper.uimodel.CreativeLink

fun CreativeLink.transformToAnchorTag(): String {
    return "<a href=\"%s\">%s</a>".format(url, title)
}
