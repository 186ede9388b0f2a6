package com.raltetia.core.models

/**
 * What the partner app and the device tell the server about themselves; sent as headers with
 * every SDK request. The mParticle versions are set only when the SDK runs as an mParticle kit.
 */
data class PartnerAppConfig(
    val clientPackageName: String,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: String,
    val mParticleSdkVersion: String?,
    val mParticleKitVersion: String?,
    val osVersion: String,
    val roktSdkVersion: String,
    val dcuiVersion: String,
    val deviceName: String,
)
