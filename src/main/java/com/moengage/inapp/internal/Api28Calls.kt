/*
 * Thin pass-through wrappers around Android platform calls for typefaces, animated drawables,
 * ImageDecoder decoding, package info, process queries, accessibility focus and bottom app bar
 * shadows. Each method makes exactly one platform call or cast and adds no checks, caching or
 * conversion, so results, nulls and exceptions come straight from the platform. The object holds
 * no fields, so its methods share no state and can be called in any order.
 */
package com.moengage.inapp.internal

import android.app.Application
import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Process
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
import com.google.android.material.bottomappbar.BottomAppBar
import java.io.IOException

object Api28Calls {
    fun getTypefaceWeight(typeface: Typeface): Int {
        return typeface.getWeight()
    }

    fun getAnimatedImageHeight(animatedImageDrawable: AnimatedImageDrawable): Int {
        return animatedImageDrawable.getIntrinsicHeight()
    }

    fun getAnimatedImageWidth(animatedImageDrawable: AnimatedImageDrawable): Int {
        return animatedImageDrawable.getIntrinsicWidth()
    }

    fun clearAnimationCallbacks(animatedImageDrawable: AnimatedImageDrawable) {
        animatedImageDrawable.clearAnimationCallbacks()
    }

    fun getLongVersionCode(packageInfo: PackageInfo): Long {
        return packageInfo.getLongVersionCode()
    }

    fun setBottomBarSpotShadowColor(bottomAppBar: BottomAppBar) {
        // Color int 0 has zero alpha, so the spot shadow becomes fully transparent; the ambient
        // shadow setter further down does the same.
        bottomAppBar.setOutlineSpotShadowColor(0)
    }

    fun getSigningInfo(packageInfo: PackageInfo): SigningInfo? {
        return packageInfo.signingInfo
    }

    /**
     * Any IOException from the decoder propagates unchanged; the listener's onHeaderDecoded
     * receives the ImageDecoder and ImageInfo before pixels are decoded, which is the point where
     * a target size can be set.
     */
    @Throws(IOException::class)
    fun decodeBitmap(
        source: ImageDecoder.Source,
        listener: DefaultOnHeaderDecodedListener
    ): Bitmap {
        return ImageDecoder.decodeBitmap(source, listener)
    }

    fun getColorSpace(imageInfo: ImageDecoder.ImageInfo): ColorSpace? {
        return imageInfo.getColorSpace()
    }

    fun createImageSource(contentResolver: ContentResolver, uri: Uri): ImageDecoder.Source {
        return ImageDecoder.createSource(contentResolver, uri)
    }

    /**
     * A null input returns null, but any non-null object that is not an ImageDecoder.Source throws
     * ClassCastException rather than returning null.
     */
    fun castToImageSource(obj: Any?): ImageDecoder.Source? {
        return obj as ImageDecoder.Source?
    }

    fun castToAnimatedImageDrawable(drawable: Drawable?): AnimatedImageDrawable? {
        return drawable as AnimatedImageDrawable?
    }

    @Throws(IOException::class)
    fun decodeDrawable(
        source: ImageDecoder.Source,
        listener: DefaultOnHeaderDecodedListener
    ): Drawable {
        return ImageDecoder.decodeDrawable(source, listener)
    }

    fun getProcessName(): String? {
        return Application.getProcessName()
    }

    fun setTargetSize(imageDecoder: ImageDecoder, width: Int, height: Int) {
        imageDecoder.setTargetSize(width, height)
    }

    fun stopAnimation(animatedImageDrawable: AnimatedImageDrawable) {
        animatedImageDrawable.stop()
    }

    fun setViewScreenReaderFocusable(view: View) {
        view.setScreenReaderFocusable(true)
    }

    fun setLayoutScreenReaderFocusable(relativeLayout: RelativeLayout) {
        relativeLayout.setScreenReaderFocusable(true)
    }

    fun setBottomBarAmbientShadowColor(bottomAppBar: BottomAppBar) {
        bottomAppBar.setOutlineAmbientShadowColor(0)
    }

    /**
     * The cast result is discarded, so the only effect is a ClassCastException when obj is
     * non-null and not an ImageDecoder.Source.
     */
    fun verifyImageSource(obj: Any?) {
        obj as ImageDecoder.Source?
    }

    fun isProcessIsolated(): Boolean {
        return Process.isIsolated()
    }

    /**
     * Both type checks return false for null, since is never matches a null reference.
     */
    fun isAnimatedImageDrawable(drawable: Drawable?): Boolean {
        return drawable is AnimatedImageDrawable
    }

    fun isAnimatedImageDrawableObject(drawable: Any?): Boolean {
        return drawable is AnimatedImageDrawable
    }
}
