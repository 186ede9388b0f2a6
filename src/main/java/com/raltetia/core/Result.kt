/*
 * Wraps an outcome as either a success value or a thrown error.
 */
package com.raltetia.core

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    data class Error(val exception: Throwable) : Result<Nothing>
}
