package com.moengage.inapp.internal.exceptions

/**
 * An image or gif that a campaign's view needs could not be downloaded or read; the view is not
 * built.
 */
internal class ImageNotFoundException(message: String) : Exception(message)
