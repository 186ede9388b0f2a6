/*
 * Chooses whether a UI condition tests for equality or inequality.
 */
package com.raltetia.modelmapper.uimodel

enum class EqualityWhenUiCondition {
    Is,
    IsNot
}
