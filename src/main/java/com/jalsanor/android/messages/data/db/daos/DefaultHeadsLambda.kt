/*
 * Runs one of several fixed SELECTs on the heads table, picked by classId, and turns each row into
 * a HeadRelation that pairs a HeadEntity with its JawEntity or with null. Every query reads the
 * same prepared statement twice. The first pass only collects row Ids as keys of a
 * LongSparseArray. HeadDao_Impl.fetchRelationshipJaws then fills those keys from the jaws table in
 * one batch, and after reset the second pass maps each row and looks up its jaw by Id.
 * HeadDao_Impl builds an instance per call, hands it to performBlocking and casts the Any? result
 * to the type the chosen query yields.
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

/**
 * The query is fixed when the object is built and runs on each invoke. classId 0 returns the head
 * with the largest Id or null, 1 and 3 the heads without person_id, 2 every head with defaults
 * first, 4 the heads with a person_id, 5 the rows with deleted = 1 and 6 the rows without
 * remote_id. Any other value returns the rows with is_default = 1. impl is used only for
 * fetchRelationshipJaws.
 */
@Suppress(
  "LocalVariableName",
  "RedundantVisibilityModifier",
)
public class `DefaultHeadsLambda`(
  private val impl: HeadDao_Impl,
  private val classId: Int,
) : Function1<SQLiteConnection, Any?> {

  /**
   * Backs classId 6. The WHERE keeps only rows whose remote_id is NULL, and with no ORDER BY the
   * list follows whatever order SQLite yields. When nothing matches the result is an empty list,
   * and fetchRelationshipJaws returns early on the empty map without running a jaws query.
   */
  private fun findHeadsWithoutRemoteId(connection: SQLiteConnection): List<HeadRelation> {
    val _sql: String = "SELECT * FROM heads WHERE remote_id IS NULL"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      // Each column is resolved by name before any row is read. If the SELECT * result lacks one
      // of these nine names, getColumnIndexOrThrow throws here, and the finally block still closes
      // the statement.
      val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
      val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
      val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
      val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
      val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
      val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
      val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
      // Keys are head Ids and every value starts as null. A key that is still null after the fetch
      // means no jaw row names that head, so its HeadRelation gets null.
      val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
      // The first pass reads only Id, so the key set is built without mapping any other column; a
      // repeated key would just overwrite the same null entry.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
        _collectionItem.put(_tmpKey, null)
      }
      // reset rewinds the statement to before its first row, so the second loop walks the same
      // result again after the key pass has consumed it.
      _stmt.reset()
      // One batched jaws query runs between the passes instead of one query per head, and it
      // writes JawEntity values into _collectionItem in place.
      impl.fetchRelationshipJaws(connection, _collectionItem)
      val _result: MutableList<HeadRelation> = ArrayList<HeadRelation>()
      while (_stmt.step()) {
        val _item: HeadRelation
        val _tmpHeadEntity: HeadEntity
        val _tmpLocalId: Long
        _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
        // Every row here passed remote_id IS NULL, so this always ends as null; the isNull check
        // keeps getText away from a NULL column.
        val _tmpRemoteId: String?
        if (_stmt.isNull(_columnIndexOfRemoteId)) {
          _tmpRemoteId = null
        } else {
          _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
        }
        // image_url, person_id and remote_person_id may also be NULL, so each is tested with
        // isNull before reading and a NULL column becomes Kotlin null.
        val _tmpImageUrl: String?
        if (_stmt.isNull(_columnIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        }
        val _tmpIsDeleted: Boolean
        val _tmp: Int
        // Booleans are stored as integers. The Long is narrowed to Int and compared with 0, so 1
        // reads as true and 0 as false, and only the low 32 bits of the stored value count.
        _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
        _tmpIsDeleted = _tmp != 0
        val _tmpCreateDate: Date
        val _tmp_1: Long
        _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
        // created_at holds epoch milliseconds, the value the insert adapter binds from
        // createdAt.time, so a stored 1000 becomes a Date one second after the epoch.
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
        // The nine values go to HeadEntity by position, in the same order as the columns bound by
        // the insert and update adapters in HeadDao_Impl. Adding a column means changing this
        // call, those binds and every copy of this mapping in the branches below.
        _tmpHeadEntity = HeadEntity(_tmpLocalId, _tmpRemoteId, _tmpImageUrl, _tmpIsDeleted,
            _tmpCreateDate, _tmpIsDefault, _tmpPersonId, _tmpIsDraft, _tmpRemotePersonId)
        val _tmpJawsCollection: JawEntity?
        val _tmpKey_1: Long
        // Id is read again as the lookup key and equals _tmpLocalId; get yields null for a head
        // with no jaw.
        _tmpKey_1 = _stmt.getLong(_columnIndexOfLocalId)
        _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
        _item = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
        _result.add(_item)
      }
      // The list keeps the statement's row order, and it is empty rather than null when nothing
      // matched.
      return _result
    } finally {
      // close runs on the normal return and on any exception thrown after prepare, so the
      // statement does not outlive this call.
      _stmt.close()
    }
  }

  /**
   * Each branch prepares, reads and closes its own statement on the caller's connection and
   * returns from inside the when. The return type is Any? because branch 0 yields HeadRelation?
   * and every other branch yields a MutableList<HeadRelation>; HeadDao_Impl casts to match.
   */
  public override fun invoke(connection: SQLiteConnection): Any? {
    when (classId) {
      0 -> {
        // ORDER BY Id DESC LIMIT 1 keeps the single row with the largest Id: of Ids 3, 7 and 5 it
        // returns 7.
        val _sql: String = "SELECT * FROM heads ORDER BY Id DESC LIMIT 1"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // With LIMIT 1 this map holds at most one key, so the jaw fetch binds one placeholder,
          // or is skipped entirely on an empty table.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
          impl.fetchRelationshipJaws(connection, _collectionItem)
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
            // The map holds only this row's key, so the lookup either finds its jaw or returns
            // null.
            _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
            _result = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
          } else {
            _result = null
          }
          // null here is the normal result for an empty table, not an error.
          return _result
        } finally {
          _stmt.close()
        }
      }
      1 -> {
        // Heads with no person link, largest Id first: Ids 2, 9 and 4 come back as 9, 4, 2.
        // classId 3 runs this exact query.
        val _sql: String = "SELECT * FROM heads WHERE person_id IS NULL ORDER BY Id DESC"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // A new map is made on every call, so nothing from an earlier invoke of the same
          // instance is reused.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
          // Jaws for all unlinked heads load in one go; when there are more than 999 keys the
          // fetch splits itself into batches.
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
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            // Every row passed person_id IS NULL, so _tmpPersonId is always null in this branch.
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
          // The list is empty, never null, when every head has a person.
          return _result
        } finally {
          _stmt.close()
        }
      }
      2 -> {
        // is_default DESC puts flag 1 before 0, and larger Ids come first within each group. Rows
        // (Id 4, flag 0), (Id 2, flag 1) and (Id 9, flag 0) come back as 2, 9, 4, and any number
        // of defaults all lead.
        val _sql: String = "SELECT * FROM heads ORDER BY is_default DESC, Id DESC"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // This branch loads the whole table, so the key set can exceed 999 Ids;
          // fetchRelationshipJaws then works through it in chunks.
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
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
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            // This is the flag the sort used, so the leading entries with true are the defaults.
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
          // An empty table gives an empty list.
          return _result
        } finally {
          _stmt.close()
        }
      }
      3 -> {
        // Same SQL and mapping as classId 1. Nothing ties the two branches together, so a change
        // meant for both must be made in both.
        val _sql: String = "SELECT * FROM heads WHERE person_id IS NULL ORDER BY Id DESC"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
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
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            // Null for every row, as in classId 1, because of the WHERE clause.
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
          // Returns the unlinked heads, largest Id first, or an empty list.
          return _result
        } finally {
          _stmt.close()
        }
      }
      4 -> {
        // Only linked heads, highest person_id first. Id is not a sort key, so heads that share a
        // person_id come in no set order among themselves: person_ids 3, 8, 3 give the 8 first,
        // then both 3s.
        val _sql: String = "SELECT * FROM heads WHERE person_id IS NOT NULL ORDER BY person_id DESC"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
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
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
            _tmpIsDefault = _tmp_2 != 0
            // The WHERE clause excludes NULL, so the else branch runs for every row and personId
            // is never null here.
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
          // Empty when no head is linked to a person.
          return _result
        } finally {
          _stmt.close()
        }
      }
      5 -> {
        // Keeps only rows whose deleted value is exactly 1. There is no ORDER BY, so the order is
        // whatever SQLite yields.
        val _sql: String = "SELECT * FROM heads WHERE deleted = 1"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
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
            // Every row matched deleted = 1, so this is true throughout the branch.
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
          // Empty when nothing is marked deleted.
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Hands the connection to the private helper above, which holds the same two-pass read for
      // remote_id IS NULL.
      6 -> return findHeadsWithoutRemoteId(connection)
      else -> {
        // Reached for 7, which HeadDao_Impl passes, and for any other unmatched value, negative
        // ones included. Every row with is_default = 1 is returned, however many there are, in
        // unspecified order; updateDefault clears each of them before setting the new one.
        val _sql: String = "SELECT * FROM heads WHERE is_default = 1"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          val _collectionItem: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfLocalId)
            _collectionItem.put(_tmpKey, null)
          }
          _stmt.reset()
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
            _tmp_1 = _stmt.getLong(_columnIndexOfCreateDate)
            _tmpCreateDate = Date(_tmp_1)
            val _tmpIsDefault: Boolean
            val _tmp_2: Int
            // Always true here, since the WHERE admits only is_default = 1.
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
            // The jaw is looked up by Id as in the other branches, so a default head without a jaw
            // row still appears, paired with null.
            _tmpJawsCollection = _collectionItem.get(_tmpKey_1)
            _item = HeadRelation(_tmpHeadEntity, _tmpJawsCollection)
            _result.add(_item)
          }
          // An empty list when no head is the default.
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
