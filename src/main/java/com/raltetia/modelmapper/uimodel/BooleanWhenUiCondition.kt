/*
 * Names the two truth values a boolean condition can test for.
 */
package com.raltetia.modelmapper.uimodel

enum class BooleanWhenUiCondition {
    IsTrue, IsFalse
}
