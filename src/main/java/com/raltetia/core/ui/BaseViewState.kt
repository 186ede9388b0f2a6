/*
 * A view state is Empty, Loading, Success with a model, or Error; covariant T lets the
 * Nothing-typed states fit any BaseViewState.
 */
package com.raltetia.core.ui

public interface BaseViewState<out T> {
    public object Empty: BaseViewState<Nothing>
    public object Loading: BaseViewState<Nothing>
    public data class Success<out T>(val model: T): BaseViewState<T>
    public data class Error(val throwable: Throwable): BaseViewState<Nothing>
}
