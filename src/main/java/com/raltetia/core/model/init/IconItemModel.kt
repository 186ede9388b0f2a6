/*
 * Pairs an update status with an optional font stream and eTag.
 */
package com.raltetia.core.model.init

import java.io.InputStream

data class IconItemModel(
    val updatedStatus: UpdateStatusModel,
    val fontInputStream: InputStream? = null,
    val eTag: String? = null
)
