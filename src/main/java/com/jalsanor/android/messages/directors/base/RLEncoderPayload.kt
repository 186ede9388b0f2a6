package com.jalsanor.android.messages.directors.base

import android.graphics.Bitmap
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.render_library.layers.RLRenderLayer
import com.jalsanor.android.render_library.scene.RLScene
import com.jalsanor.android.render_library.utils.HeadBitmaps
import com.jalsanor.android.render_library.widgets.SceneView
import java.io.File

/**
 * What a playing director hands to a new RLEncoderDirector: its view, item, media file, loaded
 * heads and scene, plus the encoding extras.
 */
class RLEncoderPayload {
	@JvmField var sceneView: SceneView? = null
	@JvmField var contentItem: ContentItem? = null
	@JvmField var mediaFile: File? = null
	@JvmField var heads: HashMap<Int, HeadBitmaps>? = null
	@JvmField var scene: RLScene? = null
	@JvmField var extras: Extras? = null

	/**
	 * Output file, type code and optional text overlay layer and first-frame bitmap; both of the
	 * last two may be null.
	 */
	data class Extras(
			@JvmField val destFile: File,
			@JvmField val type: Int,
			@JvmField val textOverlayLayer: RLRenderLayer?,
			@JvmField val firstFrameBitmap: Bitmap?)
}
