package com.raltetia.modelmapper.uimodel

/** Which way a progress control moves through the offers. */
enum class ProgressUiDirection {
    Forward,
    Backward,
}
