/*
 * Three constants for opening links; their ordinals follow declaration order, starting at zero.
 */
package com.raltetia.modelmapper.uimodel

enum class OpenLinks { Internally, Externally, Passthrough }
