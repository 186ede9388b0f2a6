/*
 * Runs one query on the heads table over a given connection and maps each row to a HeadRelation
 * that carries its jaw. Every branch uses the same two-pass pattern on one prepared statement. The
 * first pass collects head Ids into a LongSparseArray, and impl.fetchRelationshipJaws receives
 * that map between the passes. After reset(), a second pass builds HeadEntity objects and pairs
 * each one with the value stored under its Id. The result is typed Any?, so the caller must cast
 * it to match the classId it passed.
 */
package com.jalsanor.android.messages.data.db.daos

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.JawEntity
import com.jalsanor.android.messages.data.db.relations.HeadRelation
import java.util.ArrayList
import java.util.Date

@Suppress(
  "LocalVariableName",
  "RedundantVisibilityModifier",
)
/**
 * Queries `heads` by one bound value, with the query picked by classId. id is a head Id for cases
 * 0 and 2, and a person id for case 1, case 3 and the else branch. Cases 0 and 2 return one
 * HeadRelation or null; the others return a list, empty when nothing matches.
 */
public class `HeadByIdLambda`(
  private val impl: HeadDao_Impl,
  private val id: Long,
  private val classId: Int,
) : Function1<SQLiteConnection, Any?> {
  /**
   * Implements Function1 so the object can be passed wherever a (SQLiteConnection) -> Any? block
   * is expected. The classId fixed at construction chooses the branch.
   */
  public override fun invoke(connection: SQLiteConnection): Any? {
    // Cases 0 and 2 run identical SQL and mapping, and so do case 3 and the else branch. They
    // differ only in which classId values reach them. For example, classId 7 falls to else and
    // returns the list of heads for person id.
    when (classId) {
      0 -> {
        // Only the first matching row is read below.
        val _sql: String = "SELECT * FROM heads WHERE Id = ?"
        // Both passes below reuse this one compiled statement, so it stays open until the finally
        // block closes it.
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // Bound before the first pass. reset() rewinds without clearing bindings, so the second
          // pass runs with the same id.
          _stmt.bindLong(_argIndex, id)
          // SELECT * gives positions by table layout, so they are found by name. A missing column
          // throws before any row is read.
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // Collects the matching head Ids so the jaw query runs once for the whole result.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          // The first pass reads only the Id column. Because Id is the INTEGER PRIMARY KEY,
          // matching Id = ? finds zero rows or one row.
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          // The first pass left the statement past its last row. Without this rewind, the step
          // below would return false and the result would be null even for a head that exists.
          _stmt.reset()
          // The map is empty when no head has this id, and the lookup then returns without a
          // query.
          impl.fetchRelationshipJaws(connection, _collectionItem)
          // Only the first row is mapped; with no row the result is null.
          val _result: HeadRelation?
          if (_stmt.step()) {
            val _tmpHeadEntity: HeadEntity
            val _tmpLocalId: Long
            _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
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
            val _tmpIsDeleted: Boolean
            val _tmp: Int
            // Nonzero means true; only the low 32 bits survive toInt().
            _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp != 0
            val _tmpCreateDate: Date
            val _tmp_1: Long
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            // created_at becomes a Date by milliseconds. For example, a stored 86400000 gives an
            // instant one day after the epoch.
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            val _tmpPersonId: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId = null
            } else {
              _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpIsDraft: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsDraft).toInt()
            _tmpIsDraft = _tmp_3 != 0
            val _tmpRemotePersonId: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null
            } else {
              _tmpRemotePersonId = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            // Arguments are matched by position to HeadEntity's constructor. Swapping two of the
            // Boolean flags, such as isDeleted and isDefault, would still compile but would mix
            // the values up.
            _tmpHeadEntity = HeadEntity(_tmpLocalId, _tmpRemoteId, _tmpImageUrl, _tmpIsDeleted,
                _tmpCreateDate, _tmpIsDefault, _tmpPersonId, _tmpIsDraft, _tmpRemotePersonId)
            val _tmpJawsCollection: JawEntity?
            val _tmpKey_1: Long
            // The Id is read again from the current row instead of reusing _tmpLocalId. Both hold
            // the same value.
            _tmpKey_1 = _stmt.getLong(_columnIndexOfLocalId)
            // Null when this head has no jaw.
            _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
            _result = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
          } else {
            _result = null
          }
          // With Id = ? at most one row exists, so no row is left unread. The finally block closes
          // the statement whether this returns or something above throws.
          return _result
        } finally {
          _stmt.close()
        }
      }
      1 -> {
        // Returns the default heads of one person. person_id = ? never matches rows whose
        // person_id is NULL, so unassigned heads are excluded.
        val _sql: String = "SELECT * FROM heads WHERE is_default = 1 AND person_id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // Here the same long is bound as a person id, whereas cases 0 and 2 bind it as a head
          // Id.
          _stmt.bindLong(_argIndex, id)
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // Keys are head Ids and every value starts as null. The values read back in the second
          // pass therefore reflect only what fetchRelationshipJaws stored.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
          impl.fetchRelationshipJaws(connection, _collectionItem)
          // Empty, not null, when the person has no default head. More than one entry is possible
          // because nothing here limits it.
          val _result: MutableList<HeadRelation> = ArrayList<HeadRelation>()
          // The second pass maps every row, adding one list entry per head in the order the
          // statement yields them.
          while (_stmt.step()) {
            val _item: HeadRelation
            val _tmpHeadEntity: HeadEntity
            val _tmpLocalId: Long
            _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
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
            val _tmpIsDeleted: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp != 0
            val _tmpCreateDate: Date
            val _tmp_1: Long
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            // The WHERE clause requires is_default = 1, so every row here reads 1, and this flag
            // is always true in this branch.
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            val _tmpPersonId: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId = null
            } else {
              // person_id = ? never matches NULL, so in this branch the null path is never taken
              // and the value always equals the bound id.
              _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpIsDraft: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsDraft).toInt()
            _tmpIsDraft = _tmp_3 != 0
            val _tmpRemotePersonId: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null
            } else {
              _tmpRemotePersonId = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            _tmpHeadEntity = HeadEntity(_tmpLocalId, _tmpRemoteId, _tmpImageUrl, _tmpIsDeleted,
                _tmpCreateDate, _tmpIsDefault, _tmpPersonId, _tmpIsDraft, _tmpRemotePersonId)
            val _tmpJawsCollection: JawEntity?
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfLocalId)
            // A head with no stored jaw gets null here, and its entry is still added to the list.
            _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
            _item = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      2 -> {
        // Looks up by head Id and returns the first match or null.
        val _sql: String = "SELECT * FROM heads WHERE Id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // This follows the same single-row flow as case 0. At most one key is collected because
          // Id is the primary key.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
          impl.fetchRelationshipJaws(connection, _collectionItem)
          // Stays null when no row has this Id.
          val _result: HeadRelation?
          if (_stmt.step()) {
            val _tmpHeadEntity: HeadEntity
            val _tmpLocalId: Long
            _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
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
            val _tmpIsDeleted: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            // The flag columns become Booleans by comparing with zero. For example, a stored 1 or
            // -1 reads as true and 0 reads as false.
            _tmpIsDeleted = _tmp != 0
            val _tmpCreateDate: Date
            val _tmp_1: Long
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            val _tmpPersonId: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId = null
            } else {
              _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpIsDraft: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsDraft).toInt()
            _tmpIsDraft = _tmp_3 != 0
            val _tmpRemotePersonId: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null
            } else {
              _tmpRemotePersonId = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            _tmpHeadEntity = HeadEntity(_tmpLocalId, _tmpRemoteId, _tmpImageUrl, _tmpIsDeleted,
                _tmpCreateDate, _tmpIsDefault, _tmpPersonId, _tmpIsDraft, _tmpRemotePersonId)
            val _tmpJawsCollection: JawEntity?
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfLocalId)
            _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
            _result = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      3 -> {
        // Returns all heads of the person, in whatever order SQLite gives, since no ORDER BY is
        // used.
        val _sql: String = "SELECT * FROM heads WHERE person_id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // The map holds one entry per head of the person. For example, heads with Ids 4, 9 and
          // 12 give those three keys, and a person with no heads gives an empty map.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
          // Jaws for all of the person's heads come from one IN query; above 999 heads it runs in
          // chunks.
          impl.fetchRelationshipJaws(connection, _collectionItem)
          val _result: MutableList<HeadRelation> = ArrayList<HeadRelation>()
          // Each row yields one HeadRelation. Heads whose Id has no jaw stored in the map still
          // appear, with a null jaw.
          while (_stmt.step()) {
            val _item: HeadRelation
            val _tmpHeadEntity: HeadEntity
            val _tmpLocalId: Long
            _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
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
            val _tmpIsDeleted: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp != 0
            val _tmpCreateDate: Date
            val _tmp_1: Long
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            val _tmpPersonId: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId = null
            } else {
              _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpIsDraft: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsDraft).toInt()
            _tmpIsDraft = _tmp_3 != 0
            val _tmpRemotePersonId: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null
            } else {
              _tmpRemotePersonId = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            _tmpHeadEntity = HeadEntity(_tmpLocalId, _tmpRemoteId, _tmpImageUrl, _tmpIsDeleted,
                _tmpCreateDate, _tmpIsDefault, _tmpPersonId, _tmpIsDraft, _tmpRemotePersonId)
            val _tmpJawsCollection: JawEntity?
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfLocalId)
            _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
            _item = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Reached by any classId above 3. Returns every head of the person, unordered.
        val _sql: String = "SELECT * FROM heads WHERE person_id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // This builds the same keys-first map as case 3. A repeated key would only overwrite its
          // null value, but Id is the primary key, so each key appears once.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
          // The map is empty for a person with no heads, so no jaw query runs.
          impl.fetchRelationshipJaws(connection, _collectionItem)
          val _result: MutableList<HeadRelation> = ArrayList<HeadRelation>()
          while (_stmt.step()) {
            val _item: HeadRelation
            val _tmpHeadEntity: HeadEntity
            val _tmpLocalId: Long
            _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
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
            val _tmpIsDeleted: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp != 0
            val _tmpCreateDate: Date
            val _tmp_1: Long
            // Epoch milliseconds, as bound from createDate.time.
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            // isNull is checked first because getLong on NULL would return 0.
            val _tmpPersonId: Long?
            if (_stmt.isNull(_columnIndexOfPersonId)) {
              _tmpPersonId = null
            } else {
              _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
            }
            val _tmpIsDraft: Boolean
            val _tmp_3: Int
            // draft follows the same nonzero rule as deleted and is_default.
            _tmp_3 = _stmt.getLong(_columnIndexOfIsDraft).toInt()
            _tmpIsDraft = _tmp_3 != 0
            val _tmpRemotePersonId: String?
            if (_stmt.isNull(_columnIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null
            } else {
              _tmpRemotePersonId = _stmt.getText(_columnIndexOfRemotePersonId)
            }
            // The HeadEntity is built before the jaw lookup. Both use the Id of the current row,
            // so each head is paired with its own entry.
            _tmpHeadEntity = HeadEntity(_tmpLocalId, _tmpRemoteId, _tmpImageUrl, _tmpIsDeleted,
                _tmpCreateDate, _tmpIsDefault, _tmpPersonId, _tmpIsDraft, _tmpRemotePersonId)
            val _tmpJawsCollection: JawEntity?
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfLocalId)
            _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
            _item = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
            _result.add(_item)
          }
          // The caller receives it as Any?. It is a MutableList<HeadRelation> that may be empty
          // but is never null.
          return _result
        } finally {
          // Closing in finally releases the prepared statement even when getColumnIndexOrThrow or
          // a column read throws partway through.
          _stmt.close()
        }
      }
    }
  }
}
