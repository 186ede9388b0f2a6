/*
 * Runs one UPDATE on the heads table, chosen by kind, binding personId first and id second, and
 * returns null whatever the kind.
 */
package com.jalsanor.android.messages.data.db.daos

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Kind 0 links the head to the person; any other kind unlinks it if it is linked to that person.
internal class HeadPersonLambda(
  private val kind: Int,
  private val personId: Long,
  private val id: Long,
) : (SQLiteConnection) -> Any? {
  public override fun invoke(_connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        val _sql: String = "UPDATE heads SET person_id = ? WHERE Id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        try {
          // Kind 0 overwrites any earlier person_id of row id.
          _stmt.bindLong(_argIndex, personId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, id)
          // step executes the UPDATE; the number of changed rows is never read.
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // If row id is linked to another person or to none, no row changes and nothing reports it.
        val _sql: String = "UPDATE heads SET person_id = NULL WHERE person_id = ? AND Id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        try {
          _stmt.bindLong(_argIndex, personId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, id)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    }
    // Null is returned for both kinds.
    return null
  }
}
