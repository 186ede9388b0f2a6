/*
 * Names three action kinds as plain enum constants with no properties.
 */
package com.raltetia.modelmapper.uimodel

enum class Action {
    Url, CaptureOnly, ExternalPaymentTrigger
}
