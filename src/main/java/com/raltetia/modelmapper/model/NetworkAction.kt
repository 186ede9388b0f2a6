package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * What a response option does when chosen.
 */
@Serializable
enum class NetworkAction {
    Url,
    ExternalPaymentTrigger,
    CaptureOnly
}
