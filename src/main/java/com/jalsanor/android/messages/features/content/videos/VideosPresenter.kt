package com.jalsanor.android.messages.features.content.videos

import com.jalsanor.android.messages.api.DataSource

/** Gives the Videos tab the data source its pages are searched through. */
class VideosPresenter(val dataSource: DataSource)
