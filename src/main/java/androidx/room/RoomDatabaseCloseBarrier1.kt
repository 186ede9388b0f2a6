/*
 * Turns a function reference into a no-argument action chosen by classId. Id 0 shuts a
 * RoomDatabase down: it cancels the database's coroutine scope, stops invalidation tracking, then
 * closes the connection pool and any support open helper. Every other id asks an
 * OnBackPressedDispatcher to recompute its enabled callbacks. Each branch returns Unit.
 */
package androidx.room

import androidx.activity.OnBackPressedDispatcher
import androidx.room.coroutines.ConnectionPool
import androidx.sqlite.db.SupportSQLiteOpenHelper
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.cancel

class RoomDatabaseCloseBarrier1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    extraFlags: Int,
    private val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags, extraFlags), () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val _this = receiver as RoomDatabase
                _this.coroutineScope.cancel()
                _this.getInvalidationTracker().stop()

                val connection: RoomConnectionManager = _this.connectionManager
                (connection.connectionPool as ConnectionPool).close()

                (connection.supportOpenHelper as SupportSQLiteOpenHelper?)?.close()

                return Unit
            }
            1 -> {
                (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
                return Unit
            }
            else -> {
                (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
                return Unit
            }
        }
    }
}
