/*
 * Runs a write for a list of heads, chosen by classId. 0 hands them to BaseDao's upsert through
 * superUpsert and returns Unit; any other value inserts them with the insert adapter and returns
 * their Ids.
 */
package com.jalsanor.android.messages.data.db.daos

import androidx.sqlite.SQLiteConnection
import com.jalsanor.android.messages.data.db.entities.HeadEntity

public class `HeadListLambda`(
  private val impl: HeadDao_Impl,
  private val heads: List<HeadEntity>,
  private val classId: Int,
) : Function1<SQLiteConnection, Any?> {
  public override fun invoke(connection: SQLiteConnection): Any? {
    when (classId) {
      0 -> {
        impl.superUpsert(heads)
        return Unit
      }
      else -> return impl.__insertAdapterOfHeadEntity.insertAndReturnIdsList(connection, heads)
    }
  }
}
