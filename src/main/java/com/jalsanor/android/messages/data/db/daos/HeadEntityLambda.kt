/*
 * Runs one head write on a connection, chosen by classId. 0 inserts and falls back to an update
 * when the insert is ignored, 1 inserts and returns the new Id, and any other value updates and
 * returns the changed-row count.
 */
package com.jalsanor.android.messages.data.db.daos

import androidx.sqlite.SQLiteConnection
import com.jalsanor.android.messages.data.db.entities.HeadEntity

public class HeadEntityLambda(
  private val impl: HeadDao_Impl,
  private val entity: HeadEntity,
  private val classId: Int,
) : Function1<SQLiteConnection, Any?> {
  /**
   * Case 0 does not use connection; impl.insert and impl.update each start their own
   * performBlocking call.
   */
  public override fun invoke(connection: SQLiteConnection): Any? {
    when (classId) {
      0 -> {
        // Insert, falling back to an update when the row already exists.
        if (impl.insert(entity) == -1L) {
          impl.update(entity)
        }
        return Unit
      }
      1 -> return impl.__insertAdapterOfHeadEntity.insertAndReturnId(connection, entity)
      else -> return impl.__updateAdapterOfHeadEntity.handle(connection, entity)
    }
  }
}
