package com.mparticle

/**
 * Data class representing the version of a specific WrapperSdk
 * being used.
 *
 * @param sdk the [WrapperSdk] in use
 * @param version the version number of the SDK in use
 */
data class WrapperSdkVersion(val sdk: WrapperSdk, val version: String?)
