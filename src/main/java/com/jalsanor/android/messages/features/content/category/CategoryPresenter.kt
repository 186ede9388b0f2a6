package com.jalsanor.android.messages.features.content.category

import com.jalsanor.android.messages.api.DataSource

/** Gives the category screen the data source its pages are searched through. */
class CategoryPresenter(val dataSource: DataSource)
