/*
 * Runs one of several head queries filtered by a single bound number and returns each matching row
 * paired with its jaw entity, either as one nullable HeadRelation or as a mutable list. Every
 * branch prepares its SQL on the given connection, binds the number, and steps through all rows
 * once to collect head Ids as keys of a LongSparseArray. It then rewinds the statement and passes
 * that map to the DAO's fetchRelationshipJaws. Only after that does a second pass build the
 * HeadEntity objects and read each jaw back out of the map by Id, so the jaw fetch must stay
 * between the two passes. The statement is closed in a finally block on every path.
 */
package com.jalsanor.android.messages.data.db.daos

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.JawEntity
import com.jalsanor.android.messages.data.db.relations.HeadRelation
import java.util.Date

// Reads heads with their jaws for one bound id; kind picks the query.
internal class HeadLookupLambda(
  private val dao: HeadDao_Impl,
  private val personId: Long,
  private val kind: Int,
) : (SQLiteConnection) -> Any? {
  /**
   * The declared result is Any?. Kinds 0 and 2 give a HeadRelation or null, and every other kind
   * gives a MutableList<HeadRelation>, so a caller has to cast according to the kind it passed;
   * nothing here checks that the two match.
   */
  public override fun invoke(_connection: SQLiteConnection): Any? {
    // Kinds 0 and 2 run the same SQL and build the same single result, and kind 3 and the else
    // branch share one query as well, so an edit to one branch of a pair does not reach its twin.
    return when(kind) {
      0 -> {
        // Here the value held in the field named personId is compared with the Id column, not with
        // person_id; at most the first row returned is turned into a result.
        val _sql: String = "SELECT * FROM heads WHERE Id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // SQLite numbers parameters from 1, so the single placeholder sits at position 1.
        var _argIndex: Int = 1
        try {
          _stmt.bindLong(_argIndex, personId)
          // Room's getColumnIndexOrThrow looks each name up among the result columns of the
          // prepared statement and throws when it is missing, so a heads table lacking any of
          // these nine columns fails here, before any row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // Maps head Id to jaw. The first pass fills only the keys, with null as a placeholder
          // value, and LongSparseArray keeps one entry per key, so a repeated Id is stored once.
          val _collectionJaw: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          // First pass: walks every matching row only to gather Ids; no entity is built yet.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // reset rewinds the statement to before its first row and keeps the bound value, so the
          // second pass steps over the same rows without binding again.
          _stmt.reset()
          // Must run after the Ids are collected and before the second pass, because that pass
          // reads each head's jaw from this same map; an Id still mapped to null afterwards gives
          // a relation whose jaw is null.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          // Null when the statement yields no row; otherwise built from the first row only, even
          // if more rows match.
          val _item: HeadRelation?
          if (_stmt.step()) {
            val _tmpHead: HeadEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            // Nullable text columns are checked with isNull first, so SQL NULL becomes Kotlin null
            // instead of being read as text.
            val _tmpRemoteId: String?
            if (_stmt.isNull(_columnIndexOfRemoteId)) {
              _tmpRemoteId = null
            } else {
              _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
            }
            val _tmpImageUrl: String?
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
            }
            val _tmpDeleted: Boolean
            val _tmp: Int
            // Integer flag: 0 becomes false and any other value, such as 1 or 2, becomes true.
            _tmp = _stmt.getLong(_columnIndexOfDeleted).toInt()
            _tmpDeleted = _tmp != 0
            val _tmpCreatedAt: Date
            val _tmp_1: Long
            // The stored number is handed to Date(Long), which treats it as milliseconds since the
            // epoch; a stored 1000 becomes one second after it.
            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
            _tmpCreatedAt = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            // person_id is nullable, so a head with no linked person yields a null Long rather
            // than 0.
            val _tmpPersonId: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId = null
            } else {
              _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpDraft: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfDraft).toInt()
            _tmpDraft = _tmp_3 != 0
            val _tmpRemotePersonId: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null
            } else {
              _tmpRemotePersonId = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            // HeadEntity receives its nine values by position, so this order has to follow its
            // constructor parameters.
            _tmpHead = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            val _tmpJawCollection: JawEntity?
            val _tmpKey_1: Long
            // The Id is read again from the current row and used as the key into the jaw map that
            // was completed by fetchRelationshipJaws.
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
            _tmpJawCollection = _collectionJaw.get(_tmpKey_1)
            _item = HeadRelation(_tmpHead,_tmpJawCollection)
          } else {
            _item = null
          }
          // This value becomes the branch's result; the finally block still closes the statement
          // before it reaches the caller.
          _item
        } finally {
          // Runs whether the branch returns or throws, so the prepared statement is released on
          // every path.
          _stmt.close()
        }
      }
      1 -> {
        // Lists the heads whose is_default is exactly 1 and whose person_id equals the bound
        // value. A row with person_id NULL never matches, since comparing NULL with = is not true.
        val _sql: String = "SELECT * FROM heads WHERE is_default = 1 AND person_id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        try {
          // In this branch personId is bound to person_id, unlike kinds 0 and 2, which bind it to
          // Id.
          _stmt.bindLong(_argIndex, personId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // Same Id-to-jaw map as in kind 0: its keys come from the first pass below and its
          // values from the jaw fetch.
          val _collectionJaw: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind while keeping the binding, so both passes see the same set of rows.
          _stmt.reset()
          // Fetches jaws for every collected Id in one call, before any entity is built.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          // Rows are appended in the order SQLite steps them. There is no ORDER BY, so that order
          // is not fixed by the SQL.
          val _result: MutableList<HeadRelation> = mutableListOf()
          // Second pass: builds one HeadRelation per row. With no matching row the loop never runs
          // and an empty list is returned, never null.
          while (_stmt.step()) {
            val _item: HeadRelation
            val _tmpHead: HeadEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String?
            if (_stmt.isNull(_columnIndexOfRemoteId)) {
              _tmpRemoteId = null
            } else {
              _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
            }
            val _tmpImageUrl: String?
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
            }
            val _tmpDeleted: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfDeleted).toInt()
            _tmpDeleted = _tmp != 0
            val _tmpCreatedAt: Date
            val _tmp_1: Long
            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
            _tmpCreatedAt = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            // Only rows storing 1 pass this query's filter, so this flag comes out true for every
            // row listed by kind 1.
            _tmpIsDefault = _tmp_2 != 0
            val _tmpPersonId: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId = null
            } else {
              _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpDraft: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfDraft).toInt()
            _tmpDraft = _tmp_3 != 0
            val _tmpRemotePersonId: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null
            } else {
              _tmpRemotePersonId = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            _tmpHead = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            val _tmpJawCollection: JawEntity?
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
            // A head whose Id got no jaw from the fetch keeps the null placeholder and is listed
            // with a null jaw.
            _tmpJawCollection = _collectionJaw.get(_tmpKey_1)
            _item = HeadRelation(_tmpHead,_tmpJawCollection)
            _result.add(_item)
          }
          // The mutable list itself is returned, so a caller may add to or remove from it without
          // touching the database.
          _result
        } finally {
          _stmt.close()
        }
      }
      2 -> {
        // Same SQL and binding as kind 0: the value named personId is matched against Id, and only
        // the first row becomes the result.
        val _sql: String = "SELECT * FROM heads WHERE Id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        try {
          _stmt.bindLong(_argIndex, personId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          val _collectionJaw: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          // First pass over all rows, even though only the first row is used afterwards.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewinds so the single-row read below starts again from the first row.
          _stmt.reset()
          // The jaws must be in the map before the row below is turned into a relation.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          // Null for no match; otherwise the relation built from the first row.
          val _item_2: HeadRelation?
          if (_stmt.step()) {
            val _tmpHead_2: HeadEntity
            val _tmpId_2: Long
            _tmpId_2 = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId_2: String?
            if (_stmt.isNull(_columnIndexOfRemoteId)) {
              _tmpRemoteId_2 = null
            } else {
              _tmpRemoteId_2 = _stmt.getText(_columnIndexOfRemoteId)
            }
            val _tmpImageUrl_2: String?
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl_2 = null
            } else {
              _tmpImageUrl_2 = _stmt.getText(_columnIndexOfImageUrl)
            }
            val _tmpDeleted_2: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfDeleted).toInt()
            _tmpDeleted_2 = _tmp_8 != 0
            val _tmpCreatedAt_2: Date
            val _tmp_9: Long
            _tmp_9 = _stmt.getLong(_columnIndexOfCreatedAt)
            _tmpCreatedAt_2 = Date(_tmp_9)
            val _tmpIsDefault_2: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault_2 = _tmp_10 != 0
            val _tmpPersonId_2: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId_2 = null
            } else {
              _tmpPersonId_2 = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpDraft_2: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfDraft).toInt()
            _tmpDraft_2 = _tmp_11 != 0
            val _tmpRemotePersonId_2: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId_2 = null
            } else {
              _tmpRemotePersonId_2 = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            _tmpHead_2 = HeadEntity(_tmpId_2,_tmpRemoteId_2,_tmpImageUrl_2,_tmpDeleted_2,_tmpCreatedAt_2,_tmpIsDefault_2,_tmpPersonId_2,_tmpDraft_2,_tmpRemotePersonId_2)
            val _tmpJawCollection_2: JawEntity?
            val _tmpKey_3: Long
            // Looks the jaw up by this row's Id; a missing or null entry leaves the relation's jaw
            // null.
            _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
            _tmpJawCollection_2 = _collectionJaw.get(_tmpKey_3)
            _item_2 = HeadRelation(_tmpHead_2,_tmpJawCollection_2)
          } else {
            _item_2 = null
          }
          // Result of kind 2, a HeadRelation or null, with the statement closed by the finally
          // block below.
          _item_2
        } finally {
          _stmt.close()
        }
      }
      3 -> {
        // Lists every head linked to the bound person_id, in no SQL-defined order; the else branch
        // runs this same query.
        val _sql: String = "SELECT * FROM heads WHERE person_id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        try {
          _stmt.bindLong(_argIndex, personId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          val _collectionJaw: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          // First pass gathering the Id of each head linked to this person.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind with the binding kept, so the second loop walks the same linked heads.
          _stmt.reset()
          // Called before the loop below, which depends on the map being complete.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result: MutableList<HeadRelation> = mutableListOf()
          // One relation per linked head; a person with no heads gives an empty list.
          while (_stmt.step()) {
            val _item_3: HeadRelation
            val _tmpHead_3: HeadEntity
            val _tmpId_3: Long
            _tmpId_3 = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId_3: String?
            if (_stmt.isNull(_columnIndexOfRemoteId)) {
              _tmpRemoteId_3 = null
            } else {
              _tmpRemoteId_3 = _stmt.getText(_columnIndexOfRemoteId)
            }
            val _tmpImageUrl_3: String?
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl_3 = null
            } else {
              _tmpImageUrl_3 = _stmt.getText(_columnIndexOfImageUrl)
            }
            val _tmpDeleted_3: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfDeleted).toInt()
            _tmpDeleted_3 = _tmp_12 != 0
            val _tmpCreatedAt_3: Date
            val _tmp_13: Long
            _tmp_13 = _stmt.getLong(_columnIndexOfCreatedAt)
            _tmpCreatedAt_3 = Date(_tmp_13)
            val _tmpIsDefault_3: Boolean
            val _tmp_14: Int
            _tmp_14 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault_3 = _tmp_14 != 0
            val _tmpPersonId_3: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId_3 = null
            } else {
              _tmpPersonId_3 = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpDraft_3: Boolean
            val _tmp_15: Int
            _tmp_15 = _stmt.getLong(_columnIndexOfDraft).toInt()
            _tmpDraft_3 = _tmp_15 != 0
            val _tmpRemotePersonId_3: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId_3 = null
            } else {
              _tmpRemotePersonId_3 = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            _tmpHead_3 = HeadEntity(_tmpId_3,_tmpRemoteId_3,_tmpImageUrl_3,_tmpDeleted_3,_tmpCreatedAt_3,_tmpIsDefault_3,_tmpPersonId_3,_tmpDraft_3,_tmpRemotePersonId_3)
            val _tmpJawCollection_3: JawEntity?
            val _tmpKey_4: Long
            _tmpKey_4 = _stmt.getLong(_columnIndexOfId)
            // Reads this head's jaw from the shared map by Id.
            _tmpJawCollection_3 = _collectionJaw.get(_tmpKey_4)
            _item_3 = HeadRelation(_tmpHead_3,_tmpJawCollection_3)
            _result.add(_item_3)
          }
          // Kind 3 returns a MutableList<HeadRelation>.
          _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Any kind other than 0, 1, 2 or 3 lands here, for example 4 or -1, and gets the same list
        // kind 3 would give.
        val _sql: String = "SELECT * FROM heads WHERE person_id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        try {
          _stmt.bindLong(_argIndex, personId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          val _collectionJaw: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          // Collects Ids exactly as the kind 3 branch does.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind before the jaw fetch and the second pass.
          _stmt.reset()
          // Jaw lookup for all collected Ids, placed between the two passes.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result_1: MutableList<HeadRelation> = mutableListOf()
          // Builds the list in step order; no rows means an empty list.
          while (_stmt.step()) {
            val _item_4: HeadRelation
            val _tmpHead_4: HeadEntity
            val _tmpId_4: Long
            _tmpId_4 = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId_4: String?
            if (_stmt.isNull(_columnIndexOfRemoteId)) {
              _tmpRemoteId_4 = null
            } else {
              _tmpRemoteId_4 = _stmt.getText(_columnIndexOfRemoteId)
            }
            val _tmpImageUrl_4: String?
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl_4 = null
            } else {
              _tmpImageUrl_4 = _stmt.getText(_columnIndexOfImageUrl)
            }
            val _tmpDeleted_4: Boolean
            val _tmp_16: Int
            _tmp_16 = _stmt.getLong(_columnIndexOfDeleted).toInt()
            _tmpDeleted_4 = _tmp_16 != 0
            val _tmpCreatedAt_4: Date
            val _tmp_17: Long
            _tmp_17 = _stmt.getLong(_columnIndexOfCreatedAt)
            _tmpCreatedAt_4 = Date(_tmp_17)
            val _tmpIsDefault_4: Boolean
            val _tmp_18: Int
            _tmp_18 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault_4 = _tmp_18 != 0
            val _tmpPersonId_4: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId_4 = null
            } else {
              _tmpPersonId_4 = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpDraft_4: Boolean
            val _tmp_19: Int
            _tmp_19 = _stmt.getLong(_columnIndexOfDraft).toInt()
            _tmpDraft_4 = _tmp_19 != 0
            val _tmpRemotePersonId_4: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId_4 = null
            } else {
              _tmpRemotePersonId_4 = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            _tmpHead_4 = HeadEntity(_tmpId_4,_tmpRemoteId_4,_tmpImageUrl_4,_tmpDeleted_4,_tmpCreatedAt_4,_tmpIsDefault_4,_tmpPersonId_4,_tmpDraft_4,_tmpRemotePersonId_4)
            val _tmpJawCollection_4: JawEntity?
            val _tmpKey_5: Long
            _tmpKey_5 = _stmt.getLong(_columnIndexOfId)
            // A head without a jaw entry in the map is paired with null.
            _tmpJawCollection_4 = _collectionJaw.get(_tmpKey_5)
            _item_4 = HeadRelation(_tmpHead_4,_tmpJawCollection_4)
            _result_1.add(_item_4)
          }
          // Returned as Any?, so callers cast it to a list.
          _result_1
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
