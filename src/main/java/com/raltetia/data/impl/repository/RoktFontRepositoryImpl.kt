/*
 * Fetches custom font files and the icon font from URLs. For icons, the server's ETag is compared
 * with the cached one, and the font bytes are downloaded only when the two differ.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.IconItemModel
import com.raltetia.core.model.init.UpdateStatusModel
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.retrying
import okhttp3.ResponseBody

internal class RoktFontRepositoryImpl(
    private val datasource: RoktNetworkDataSource
) : RoktFontRepository {

    override suspend fun getCustomFont(customFontUrl: String): ResponseBody = retrying(maxAttempts = 2) {
        datasource.getCustomFont(customFontUrl)
    }

    override suspend fun getRoktIcons(iconUrl: String, cachedETag: String): IconItemModel {
        val response = datasource.getRoktIcons(iconUrl)
        // Throws IllegalArgumentException if the etag header is missing. Surrounding double quotes
        // are stripped before the comparison, so a quoted tag matches an unquoted cached one.
        val etagFromResponse = requireNotNull(response.raw().headers["etag"]).removeSurrounding("\"", "\"")
        return if (etagFromResponse == cachedETag) {
            IconItemModel(updatedStatus = UpdateStatusModel.NotUpdated)
        } else {
            // The font body comes from a second request to the same URL.
            val result = datasource.getCustomFont(iconUrl)
            IconItemModel(
                updatedStatus = UpdateStatusModel.Updated,
                fontInputStream = result.byteStream(),
                eTag = etagFromResponse
            )
        }
    }
}
