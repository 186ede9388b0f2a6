package com.jalsanor.app.data.domain

import com.jalsanor.android.messages.api.model.messages.Rect

/**
 * Kind of a card's preview asset, with the size it is laid out at until the real one is known:
 * square thumbnails, portrait videos and the square first-generation videos.
 */
enum class AssetType(val defaultSize: Rect) {
    THUMBNAIL(Rect(640, 640)),
    VIDEO(Rect(720, 1280)),
    VIDEOV1(Rect(640, 640))
}
