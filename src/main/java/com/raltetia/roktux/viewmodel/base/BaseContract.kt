package com.raltetia.roktux.viewmodel.base

/** The states a view model's view goes through. */
object BaseContract {
    sealed class BaseViewState<out T> {
        object Empty : BaseViewState<Nothing>()
        data class Error(val throwable: Throwable) : BaseViewState<Nothing>()
        data class Success<T>(val value: T) : BaseViewState<T>()
    }
}
