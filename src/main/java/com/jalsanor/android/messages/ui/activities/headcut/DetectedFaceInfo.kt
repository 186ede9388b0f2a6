/*
 * Stores a detected face's bounding box as fractions of the source image size, plus the head's Z
 * rotation, so it can be parceled and later projected onto an image of another size. The secondary
 * constructor divides the pixel edges by the image width and height. boundsMappedToDimension
 * multiplies them back and truncates each edge to an int.
 */
package com.jalsanor.android.messages.ui.activities.headcut

import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.ml.vision.face.FirebaseVisionFace
import com.jalsanor.android.messages.api.model.messages.Dimensions
import com.jalsanor.android.messages.utilities.Log

/**
 * Example: a box whose left edge is 100 on a 400-wide image stores 0.25, and mapping it to an
 * 800-wide image gives a left edge of 200.
 */
data class DetectedFaceInfo(private val relBoundingBox: RectF, val rotationZ: Float) : Parcelable {

    /**
     * maps the face's bounding box to coordinates relative to the image dimensions
     */
    constructor(face: FirebaseVisionFace, d: Dimensions) : this(
        RectF(
            face.boundingBox.left.toFloat() / d.width,
            face.boundingBox.top.toFloat() / d.height,
            face.boundingBox.right.toFloat() / d.width,
            face.boundingBox.bottom.toFloat() / d.height
        ),
        face.headEulerAngleZ
    ){
        Log.d("DetectedFaceInfo", "mapped ${face.boundingBox} to $relBoundingBox for $d")
    }

    constructor(source: Parcel) : this(
        source.readParcelable<RectF>(RectF::class.java.classLoader),
        source.readFloat()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The box is written before the rotation, and the Parcel constructor must read them in
        // this same order.
        dest.writeParcelable(relBoundingBox, 0)
        dest.writeFloat(rotationZ)
    }

    /**
     * helper method to map the relative bounds to a given Dimension
     */
    fun boundsMappedToDimension(d: Dimensions) =
        Rect(
            (relBoundingBox.left * d.width).toInt(),
            (relBoundingBox.top * d.height).toInt(),
            (relBoundingBox.right * d.width).toInt(),
            (relBoundingBox.bottom * d.height).toInt()
        ).also { Log.d("DetectedFaceInfo", "un-mapped $relBoundingBox to $it for $d") }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetectedFaceInfo> = object : Parcelable.Creator<DetectedFaceInfo> {
            override fun createFromParcel(source: Parcel): DetectedFaceInfo = DetectedFaceInfo(source)
            override fun newArray(size: Int): Array<DetectedFaceInfo?> = arrayOfNulls(size)
        }
    }
}
