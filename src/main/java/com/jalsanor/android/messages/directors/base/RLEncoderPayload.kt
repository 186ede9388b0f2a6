package com.jalsanor.android.messages.directors.base

import android.graphics.Bitmap
import com.jalsanor.android.render_library.layers.RLRenderLayer
import java.io.File

class RLEncoderPayload {

	/**
	 * Output file, type code and optional text overlay layer and first-frame bitmap; both of the
	 * last two may be null.
	 */
	data class Extras(
			val destFile: File,
			val type: Int,
			val textOverlayLayer: RLRenderLayer?,
			val firstFrameBitmap: Bitmap?)
}
