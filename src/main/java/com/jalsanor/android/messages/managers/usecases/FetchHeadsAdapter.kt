/*
 * Wraps a Kotlin one-argument function so RxJava operators can take it as a Function or a
 * Consumer. classId picks a branch, but every branch passes the argument straight to the wrapped
 * function.
 */
package com.jalsanor.android.messages.managers.usecases

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FetchHeadsAdapter(
    val function: Function1<Any?, Any?>,
    val classId: Int,
) : Function<Any, Any?>, Consumer<Any?> {
    /**
     * Consumer side: whatever classId is, the function runs and its return value is dropped.
     */
    override fun accept(p1: Any?) {
        when (classId) {
            2 -> function.invoke(p1)
            5 -> function.invoke(p1)
            6 -> function.invoke(p1)
            11 -> function.invoke(p1)
            14 -> function.invoke(p1)
            16 -> function.invoke(p1)
            17 -> function.invoke(p1)
            21 -> function.invoke(p1)
            23 -> function.invoke(p1)
            else -> function.invoke(p1)
        }
    }

    override fun apply(p1: Any): Any? =
        when (classId) {
            0 -> function.invoke(p1)
            1 -> function.invoke(p1)
            3 -> function.invoke(p1)
            // Only classId 4 discards the function's result and passes Unit downstream; every
            // other id returns what the function returned.
            4 -> {
                function.invoke(p1)
                Unit
            }
            7 -> function.invoke(p1)
            8 -> function.invoke(p1)
            9 -> function.invoke(p1)
            10 -> function.invoke(p1)
            12 -> function.invoke(p1)
            13 -> function.invoke(p1)
            15 -> function.invoke(p1)
            18 -> function.invoke(p1)
            19 -> function.invoke(p1)
            20 -> function.invoke(p1)
            22 -> function.invoke(p1)
            24 -> function.invoke(p1)
            25 -> function.invoke(p1)
            26 -> function.invoke(p1)
            27 -> function.invoke(p1)
            else -> function.invoke(p1)
        }
}
