package com.jalsanor.android.messages.analytics

import androidx.annotation.Keep

/**
 * Represents the options for the video cast count
 */
@Keep sealed class VideoCastCountOptions(option: String) :
    StringParam("videoCastCountOptions", option) {
    /**
     * Both options share the param name and differ only in value.
     */
    @Keep object Multiple : VideoCastCountOptions("multipleCastOptions")
    @Keep object Single : VideoCastCountOptions("singleCastOption")
}
