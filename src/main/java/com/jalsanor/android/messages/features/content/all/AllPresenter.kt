/*
 * Passes page, perPage and the snapshot time unchanged to DataSource.searchMessagesIncludingVideo.
 * It logs the size of each emitted list without altering the stream.
 */
package com.jalsanor.android.messages.features.content.all

import com.jalsanor.android.messages.api.DataSource
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.utilities.Log

import io.reactivex.Observable

import java.util.Date

class AllPresenter(private val dataSource: DataSource) {
    private val TAG = Log.getNormalizedTag(AllPresenter::class.java)

    fun loadAll(page: Int, perPage: Int, querySnapshotTime: Date): Observable<MutableList<ContentItem>> {
        // doOnNext runs once per emission, so a source emitting several lists logs several times.
        return dataSource.searchMessagesIncludingVideo(page, perPage, querySnapshotTime).doOnNext { contentItems ->
            Log.d(TAG, "Loaded ${contentItems.size} items")
        }
    }
}
