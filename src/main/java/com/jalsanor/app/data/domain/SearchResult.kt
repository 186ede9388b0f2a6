/*
 * Holds one search hit whose fields all have defaults, so a payload missing some keys still
 * decodes. It serves as a list item through JalsaNorViewItem and supplies a DiffUtil callback for
 * adapters, while the asset type is derived from the template group name on every read.
 */
package com.jalsanor.app.data.domain

import androidx.recyclerview.widget.DiffUtil
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import kotlinx.serialization.Serializable

@Serializable
data class SearchResult(
    val objectID: String = "",
    val name: String = "",
    val slug: String = "",
    val _tags: List<String>? = emptyList(),
    val templateGroupTypeName: String = "",
    val premium: Boolean = false,
    val thumbnail: String? = null,
    val mobileMp4Video: String? = null,
    val previewPoster: String? = null,
    val previewVideo: String? = null,
    val video: String? = null,
    val castNumOptions: List<Int> = emptyList(),
    val templatesByCastNum: List<SearchResultTemplate> = emptyList(),
) : JalsaNorViewItem {

    companion object {
        /**
         * Both checks delegate to the item's own comparison methods, so the adapter and the item
         * agree on identity and content.
         */
        val DiffCallback = object : DiffUtil.ItemCallback<SearchResult>() {
            override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
                return oldItem.areItemTheSame(newItem)
            }

            override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
                return oldItem.areContentTheSame(newItem)
            }
        }
    }

    val assetType: AssetType
        get() = when (templateGroupType) {
            TemplateGroupType.SY_VIDEO -> AssetType.THUMBNAIL
            else -> AssetType.VIDEOV1
        }

    val templateGroupType: TemplateGroupType
        get() = TemplateGroupType.get(templateGroupTypeName)

    override val id: String
        get() = objectID

    /**
     * Content equality compares only id, so two results with the same objectID but a different
     * name or thumbnail count as unchanged and are not rebound.
     */
    override fun areContentTheSame(other: JalsaNorViewItem): Boolean {
        return id == other.id
    }
}
