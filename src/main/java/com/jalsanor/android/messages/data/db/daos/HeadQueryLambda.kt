/*
 * Runs one of eight argument-free head queries and returns the rows paired with their jaw
 * entities, as one nullable HeadRelation for kind 0 and as a mutable list for every other kind.
 * Each branch prepares its SQL and steps once through all rows to gather head Ids into a
 * LongSparseArray. It then rewinds, lets the DAO's fetchRelationshipJaws work on that map, and
 * steps again to build HeadEntity objects, attaching the jaw stored under each Id. The jaw fetch
 * has to come between the passes, since the second pass reads its results from the map. Statements
 * are closed in a finally block on every path.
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

// Reads heads with their jaws for the queries without arguments; kind picks the query.
internal class HeadQueryLambda(
  private val dao: HeadDao_Impl,
  private val kind: Int,
) : (SQLiteConnection) -> Any? {
  /**
   * Kind 0 yields HeadRelation? and every other kind yields MutableList<HeadRelation>, both typed
   * as Any?, so callers cast by the kind they chose. Kinds above 6 or below 0 take the else
   * branch.
   */
  public override fun invoke(_connection: SQLiteConnection): Any? {
    // Kinds 1 and 3 run identical SQL and build identical lists, so changing one does not change
    // the other.
    return when (kind) {
      0 -> {
        // Highest Id first with LIMIT 1. At most one row is read: the head with the largest Id, or
        // null on an empty table.
        val _sql: String = "SELECT * FROM heads ORDER BY Id DESC LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // Nothing is bound in this class, so each statement is stepped as soon as it is prepared.
        try {
          // Room's getColumnIndexOrThrow throws if a name is absent from the result columns, so
          // every branch needs all nine columns present before it reads any row.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // Id-to-jaw map. The first pass writes only null placeholders under each Id, and a
          // repeated Id keeps a single entry.
          val _collectionJaw: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          // With LIMIT 1 this first pass collects at most one key.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // reset rewinds to before the first row, so the same row can be stepped again below.
          _stmt.reset()
          // Must follow the key collection and precede entity building, because the second read
          // takes each jaw out of this map.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          // Stays null when the table has no rows.
          val _result: HeadRelation?
          if (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            // Each nullable column is checked with isNull so SQL NULL maps to Kotlin null; the
            // non-null columns are read directly.
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            // Flags treat 0 as false and any other stored integer, for example 1 or 5, as true.
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            // Date(Long) reads the stored number as milliseconds since the epoch, so 0 maps to the
            // epoch itself.
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            // HeadEntity's arguments are positional, and this order must match its constructor.
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            // Looks up the jaw under this row's Id; if none was filled in, the relation's jaw is
            // null.
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result = HeadRelation(_tmpHead,_tmpJawCollection)
          } else {
            _result = null
          }
          // The single relation or null becomes the branch's value; the finally block still closes
          // the statement before returning.
          _result
        } finally {
          // Runs on success and on exception, so the prepared statement is always released.
          _stmt.close()
        }
      }
      1 -> {
        // Heads with no person_id, newest Id first; the = operator is not used because person_id =
        // NULL never matches, which is why IS NULL appears here.
        val _sql: String = "SELECT * FROM heads WHERE person_id IS NULL ORDER BY Id DESC"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
          val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
          val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
          val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
          val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
          val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
          val _columnIndexOfDraft: Int = getColumnIndexOrThrow(_stmt, "draft")
          val _columnIndexOfRemotePersonId: Int = getColumnIndexOrThrow(_stmt, "remote_person_id")
          // Keys only for unlinked heads; their jaws come from the fetch below.
          val _collectionJaw: LongSparseArray<JawEntity?> = LongSparseArray<JawEntity?>()
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind so the list is built from the same rows the keys came from.
          _stmt.reset()
          // Jaws for all unlinked heads, fetched before the list is built.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          // Appending in step order keeps the descending-Id order of the SQL.
          val _result: MutableList<HeadRelation> = mutableListOf()
          // One relation per unlinked head; an empty result gives an empty list, not null.
          while (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            // Missing jaw entries leave this relation's jaw null.
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result.add(HeadRelation(_tmpHead,_tmpJawCollection))
          }
          // Kind 1 returns the list typed as Any?.
          _result
        } finally {
          _stmt.close()
        }
      }
      2 -> {
        // Default heads come first because is_default DESC puts 1 before 0, then higher Id before
        // lower within each group: Ids 5 (default), 7 and 3 come out as 5, 7, 3.
        val _sql: String = "SELECT * FROM heads ORDER BY is_default DESC, Id DESC"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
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
          // Collects every head's Id, since this query has no filter.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind so every head is walked again, in the same order.
          _stmt.reset()
          // Fills jaws for all heads before the list is built.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result: MutableList<HeadRelation> = mutableListOf()
          // The list keeps the default-first, then descending-Id order from the SQL.
          while (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            // Jaw for this head from the map, or null if it has none.
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result.add(HeadRelation(_tmpHead,_tmpJawCollection))
          }
          // Kind 2 returns every head in the table.
          _result
        } finally {
          _stmt.close()
        }
      }
      3 -> {
        // Identical SQL to kind 1, so this branch returns the same list as kind 1.
        val _sql: String = "SELECT * FROM heads WHERE person_id IS NULL ORDER BY Id DESC"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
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
          // Same key collection as kind 1.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewinds for the second pass.
          _stmt.reset()
          // Jaws are fetched before the loop that reads them.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result: MutableList<HeadRelation> = mutableListOf()
          // Builds one relation per unlinked head, in descending Id order.
          while (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result.add(HeadRelation(_tmpHead,_tmpJawCollection))
          }
          // The list for kind 3; it is empty when every head is linked.
          _result
        } finally {
          _stmt.close()
        }
      }
      4 -> {
        // Only linked heads, largest person_id first. Heads sharing a person_id have no second
        // sort key, so their relative order is not fixed by the SQL.
        val _sql: String = "SELECT * FROM heads WHERE person_id IS NOT NULL ORDER BY person_id DESC"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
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
          // Gathers the Ids of linked heads only.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind with no binding to keep, since this query has no parameters.
          _stmt.reset()
          // Jaws for the linked heads, loaded before any entity is built.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result: MutableList<HeadRelation> = mutableListOf()
          // Because of the IS NOT NULL filter, every entity built here has a non-null person id.
          while (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            // Jaw lookup by Id, null when absent.
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result.add(HeadRelation(_tmpHead,_tmpJawCollection))
          }
          // Kind 4 returns the linked heads grouped by descending person_id.
          _result
        } finally {
          _stmt.close()
        }
      }
      5 -> {
        // The filter matches the value 1 exactly, while the deleted flag read below is true for
        // any nonzero value.
        val _sql: String = "SELECT * FROM heads WHERE deleted = 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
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
          // First pass collecting Ids of the rows marked deleted.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind so the marked rows can be read again.
          _stmt.reset()
          // Jaws are loaded for the deleted heads as well, before the second pass.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result: MutableList<HeadRelation> = mutableListOf()
          // No ORDER BY, so the list follows whatever order SQLite steps the rows in.
          while (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            // Takes this head's jaw from the map by Id.
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result.add(HeadRelation(_tmpHead,_tmpJawCollection))
          }
          // Kind 5's list; it is empty when no row stores 1 in deleted.
          _result
        } finally {
          _stmt.close()
        }
      }
      6 -> {
        // Heads whose remote_id is NULL, unordered. Every entity built here therefore has a null
        // remote id.
        val _sql: String = "SELECT * FROM heads WHERE remote_id IS NULL"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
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
          // Keys for the heads without a remote id.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewind before the jaw fetch and the second pass.
          _stmt.reset()
          // Fills jaws for these heads before they are built.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result: MutableList<HeadRelation> = mutableListOf()
          // One relation per row, appended in step order.
          while (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            // Reads the jaw stored under this row's Id.
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result.add(HeadRelation(_tmpHead,_tmpJawCollection))
          }
          // Kind 6 returns this list.
          _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Any kind outside 0 to 6 lands here and lists the heads whose is_default is exactly 1,
        // unordered, so the default flag built below is true for each of them.
        val _sql: String = "SELECT * FROM heads WHERE is_default = 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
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
          // Collects the Ids of the default heads.
          while (_stmt.step()) {
            val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
            _collectionJaw.put(_tmpKey, null)
          }
          // Rewinds so the same default heads are stepped again.
          _stmt.reset()
          // The jaw fetch must finish before the loop below reads the map.
          dao.fetchRelationshipJaws(_connection, _collectionJaw)
          val _result: MutableList<HeadRelation> = mutableListOf()
          // One relation per default head; none gives an empty list.
          while (_stmt.step()) {
            val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
            val _tmpRemoteId: String? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId)
            val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpCreatedAt: Date = Date(_stmt.getLong(_columnIndexOfCreatedAt))
            val _tmpIsDefault: Boolean = _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
            val _tmpPersonId: Long? = if (_stmt.isNull(_columnIndexOfPersonId)) null else _stmt.getLong(_columnIndexOfPersonId)
            val _tmpDraft: Boolean = _stmt.getLong(_columnIndexOfDraft).toInt() != 0
            val _tmpRemotePersonId: String? = if (_stmt.isNull(_columnIndexOfRemotePersonId)) null else _stmt.getText(_columnIndexOfRemotePersonId)
            val _tmpHead: HeadEntity = HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId)
            // Null jaw when the map holds nothing for this Id.
            val _tmpJawCollection: JawEntity? = _collectionJaw.get(_stmt.getLong(_columnIndexOfId))
            _result.add(HeadRelation(_tmpHead,_tmpJawCollection))
          }
          // The else branch returns the list of default heads.
          _result
        } finally {
          // Closes the statement whether this branch returns or throws.
          _stmt.close()
        }
      }
    }
  }
}
