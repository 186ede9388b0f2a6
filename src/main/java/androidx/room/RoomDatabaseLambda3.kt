/*
 * Adapts a no-argument function into a one-argument function that ignores its argument. classId 1,
 * 2 and 4 discard the result and return Unit, 3 converts it to Float, and any other id returns it
 * unchanged.
 */
package androidx.room

class RoomDatabaseLambda3(val classId: Int, val function: (() -> Any?)) : (Any?) -> Any? {

    override operator fun invoke(argument: Any?): Any? {
        when (classId) {
            0 -> return function()
            1 -> {
                function()
                return Unit
            }
            2 -> {
                function()
                return Unit
            }
            3 -> {
                // A result that is not a Number throws a ClassCastException here.
                return (function() as Number).toFloat()
            }
            4 -> {
                function()
                return Unit
            }
            else -> {
                return function()
            }
        }
    }
}
