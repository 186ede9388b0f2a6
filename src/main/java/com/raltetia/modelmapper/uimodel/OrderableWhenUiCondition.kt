/*
 * Four comparison kinds that a condition can use, declared as enum constants.
 */
package com.raltetia.modelmapper.uimodel

enum class OrderableWhenUiCondition { Is, IsNot, IsBelow, IsAbove }
