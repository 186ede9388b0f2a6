/*
 * The border styles a node can have; the mapper maps any non-dashed style to Solid.
 */
package com.raltetia.modelmapper.uimodel

enum class BorderStyleUiModel {
    Solid, Dashed
}
