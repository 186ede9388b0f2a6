/*
 * Wraps a no-argument function as a one-argument function that ignores its input. Id 1 returns
 * Unit instead of the result, and every other id passes the result through.
 */
package androidx.room

import kotlin.Unit

class RoomDatabaseExternalSyntheticLambda3(
    private val classId: Int,
    private val target: () -> Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                return target.invoke()
            }
            1 -> {
                target.invoke()
                return Unit
            }
            else -> {
                return target.invoke()
            }
        }
    }
}
