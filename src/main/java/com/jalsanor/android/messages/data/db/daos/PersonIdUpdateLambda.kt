/*
 * Sets or clears the person link of one head on the given connection. classId 0 writes personId
 * into person_id of row headId, and any other value sets person_id to NULL. Both return null
 * whether or not a row changed, so a missing head is a silent no-op.
 */
package com.jalsanor.android.messages.data.db.daos

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

@Suppress(
  "LocalVariableName",
  "RedundantVisibilityModifier",
)
public class `PersonIdUpdateLambda`(
  private val classId: Int,
  private val personId: Long,
  private val headId: Long,
) : Function1<SQLiteConnection, Any?> {
  public override fun invoke(connection: SQLiteConnection): Any? {
    when (classId) {
      0 -> {
        val _sql: String = "UPDATE heads SET person_id = ? WHERE Id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, personId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, headId)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return null
      }
      else -> {
        // The extra person_id = ? condition means clearing with a stale personId leaves the row
        // alone: a head now linked to 8 keeps that link when cleared with 5.
        val _sql: String = "UPDATE heads SET person_id = NULL WHERE person_id = ? AND Id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, personId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, headId)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return null
      }
    }
  }
}
