package com.raltetia.data.api

import com.raltetia.core.model.init.IconItemModel
import okhttp3.ResponseBody

/**
 * Downloads partner fonts and the SDK's icon font, the latter only when its ETag changed.
 */
internal interface RoktFontRepository {
    suspend fun getCustomFont(customFontUrl: String): ResponseBody

    suspend fun getRoktIcons(iconUrl: String, cachedETag: String): IconItemModel
}
