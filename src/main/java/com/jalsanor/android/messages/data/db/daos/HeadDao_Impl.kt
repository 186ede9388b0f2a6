/*
 * Implements HeadDao over the heads, jaws and default_heads tables, running its statements through
 * Room's performBlocking with the read-only and in-transaction flags as the second and third
 * arguments. Reads pass true, false and writes pass false, true. Most head queries are delegated
 * to DefaultHeadsLambda or HeadByIdLambda, chosen by an integer code. Head writes go through the
 * insert and update adapters built in init, either directly or via HeadEntityLambda and
 * HeadListLambda. DefaultHeadsLambda calls fetchRelationshipJaws between its two passes to attach
 * each head's jaw, and the remaining single statements are inline lambdas.
 */
package com.jalsanor.android.messages.data.db.daos

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl
import com.jalsanor.android.messages.data.db.entities.DefaultHeadEntity
import com.jalsanor.android.messages.data.db.entities.HeadEntity
import com.jalsanor.android.messages.data.db.entities.JawEntity
import com.jalsanor.android.messages.data.db.relations.HeadRelation

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"))
public class HeadDao_Impl(
  __db: JalsaNorDatabase_Impl,
) : BaseDao<HeadEntity>(), HeadDao {
  /**
   * Every performBlocking call in this class runs on this database.
   */
  public val __db: JalsaNorDatabase_Impl

  /**
   * HeadEntityLambda and HeadListLambda read this field directly and call insertAndReturnId and
   * insertAndReturnIdsList on it.
   */
  public val __insertAdapterOfHeadEntity: EntityInsertAdapter<HeadEntity>

  public val __updateAdapterOfHeadEntity: EntityDeleteOrUpdateAdapter<HeadEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHeadEntity = object : EntityInsertAdapter<HeadEntity>() {
      // OR IGNORE turns a conflicting row into a no-op, so insertAndReturnId yields -1 instead of
      // throwing. HeadEntityLambda case 0 relies on that -1 to fall back to an update. An id of 0
      // becomes NULL, so SQLite assigns the next Id.
      protected override fun createQuery(): String = """
          |INSERT OR IGNORE INTO `heads` (`Id`,`remote_id`,`image_url`,`deleted`,`created_at`,`is_default`,`person_id`,`draft`,`remote_person_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)
          """.trimMargin()

      // Positions follow the column list in createQuery. Booleans go in as 1 or 0 and createdAt as
      // epoch milliseconds, which DefaultHeadsLambda decodes with != 0 and Date(long).
      protected override fun bind(statement: SQLiteStatement, entity: HeadEntity) {
        statement.bindLong(1, entity.id)
        val _tmpRemoteId: String? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRemoteId)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpImageUrl)
        }
        val _tmp: Int = if (entity.deleted) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.createdAt.time)
        val _tmp_1: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmpPersonId: Long? = entity.personId
        if (_tmpPersonId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpPersonId)
        }
        val _tmp_2: Int = if (entity.draft) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmpRemotePersonId: String? = entity.remotePersonId
        if (_tmpRemotePersonId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpRemotePersonId)
        }
      }
    }
    // OR ABORT makes a constraint failure abort the statement and throw. Id appears both in SET
    // and in WHERE, bound from entity.id at positions 1 and 10, so the matched row keeps its key.
    this.__updateAdapterOfHeadEntity = object : EntityDeleteOrUpdateAdapter<HeadEntity>() {
      protected override fun createQuery(): String = """
          |UPDATE OR ABORT `heads` SET `Id` = ?,`remote_id` = ?,`image_url` = ?,`deleted` = ?,`created_at` = ?,`is_default` = ?,`person_id` = ?,`draft` = ?,`remote_person_id` = ? WHERE `Id` = ?
          """.trimMargin()

      protected override fun bind(statement: SQLiteStatement, entity: HeadEntity) {
        statement.bindLong(1, entity.id)
        val _tmpRemoteId: String? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRemoteId)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpImageUrl)
        }
        val _tmp: Int = if (entity.deleted) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.createdAt.time)
        val _tmp_1: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmpPersonId: Long? = entity.personId
        if (_tmpPersonId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpPersonId)
        }
        val _tmp_2: Int = if (entity.draft) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmpRemotePersonId: String? = entity.remotePersonId
        if (_tmpRemotePersonId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpRemotePersonId)
        }
        // Position 10 is the WHERE key; an id that matches no row changes nothing.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Goes through HeadEntityLambda code 1, and the Any? result is cast to Long.
   */
  public fun insert(head: HeadEntity): Long =
      performBlocking(__db, false, true, HeadEntityLambda(this, head, 1)) as Long

  /**
   * Uses HeadEntityLambda code 2 and returns the count of changed rows, which is 0 when no row has
   * that Id.
   */
  public fun update(head: HeadEntity): Int =
      performBlocking(__db, false, true, HeadEntityLambda(this, head, 2)) as Int

  /**
   * Runs as separate performBlocking calls: one read of every row with is_default = 1, one write
   * per such head, then the UPDATE on headId. With isDefault false the target is unflagged too, so
   * afterwards no head is the default. A headId that matches no row leaves the clearing done and
   * flags nothing.
   */
  public fun updateDefault(headId: Long, isDefault: Boolean) {
    val defaultHeads = performBlocking(__db, true, false, DefaultHeadsLambda(this, 7)) as List<HeadRelation>
    // Clear the default flag on every head that is currently the default.
    val heads = defaultHeads.map { it.headEntity.copy(isDefault = false) }
    for (head in heads) {
      // HeadEntityLambda code 0 tries impl.insert first. The copy keeps its non-zero Id, so OR
      // IGNORE skips it on a conflict and impl.update then writes isDefault false.
      performBlocking(__db, false, true, HeadEntityLambda(this, head, 0))
    }
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("UPDATE heads SET is_default = ? WHERE Id = ?")
      try {
        // Binds 1 or 0, matching how the adapters store booleans.
        _stmt.bindLong(1, if (isDefault) 1L else 0L)
        _stmt.bindLong(2, headId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * HeadListLambda code 1 inserts every head with insertAndReturnIdsList and returns one Id per
   * head, in input order.
   */
  public override fun insert(heads: List<HeadEntity>): List<Long> =
      performBlocking(__db, false, true, HeadListLambda(this, heads, 1)) as List<Long>

  /**
   * handleMultiple runs the UPDATE once per head and sums the changed rows, so heads with no
   * matching Id add 0.
   */
  public override fun update(heads: ArrayList<HeadEntity>): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfHeadEntity.handleMultiple(_connection, heads)
    _result
  }

  /**
   * Every head with its jaw, the default one first, then newest first.
   */
  public fun allHeads(): List<HeadRelation> =
      performBlocking(__db, true, false, DefaultHeadsLambda(this, 2)) as List<HeadRelation>

  /**
   * The newest head, or null when there is none.
   */
  public fun firstHead(): HeadRelation? =
      performBlocking(__db, true, false, DefaultHeadsLambda(this, 0)) as HeadRelation?

  public fun allWithoutPerson(): List<HeadRelation> =
      performBlocking(__db, true, false, DefaultHeadsLambda(this, 1)) as List<HeadRelation>

  /**
   * DefaultHeadsLambda code 4: heads with a person_id, highest person_id first.
   */
  public fun allWithPerson(): List<HeadRelation> =
      performBlocking(__db, true, false, DefaultHeadsLambda(this, 4)) as List<HeadRelation>

  /**
   * Heads flagged deleted locally, still to be deleted on the server.
   */
  public fun findForDelete(): List<HeadRelation> =
      performBlocking(__db, true, false, DefaultHeadsLambda(this, 5)) as List<HeadRelation>

  /**
   * Heads not yet sent to the server (no remote_id).
   */
  public fun findLocalOnly(): List<HeadRelation> =
      performBlocking(__db, true, false, DefaultHeadsLambda(this, 6)) as List<HeadRelation>

  /**
   * Code 7 falls to DefaultHeadsLambda's else branch, which returns the rows with is_default = 1;
   * updateDefault reads this same list.
   */
  public fun getAllDefault(): List<HeadRelation> =
      performBlocking(__db, true, false, DefaultHeadsLambda(this, 7)) as List<HeadRelation>

  public fun headById(id: Long): HeadRelation? =
      performBlocking(__db, true, false, HeadByIdLambda(this, id, 0)) as HeadRelation?

  public fun defaultHeadsOfPerson(personId: Long): List<HeadRelation> =
      performBlocking(__db, true, false, HeadByIdLambda(this, personId, 1)) as List<HeadRelation>

  public fun headsOfPerson(personId: Long): List<HeadRelation> =
      performBlocking(__db, true, false, HeadByIdLambda(this, personId, 3)) as List<HeadRelation>

  /**
   * Links the head to the person, replacing any earlier link.
   */
  public fun updatePersonId(personId: Long, headId: Long) {
    performBlocking(__db, false, true, HeadPersonLambda(0, personId, headId))
  }

  /**
   * Unlinks the head, but only while it is still linked to this person.
   */
  public fun removePersonId(personId: Long, headId: Long) {
    performBlocking(__db, false, true, HeadPersonLambda(1, personId, headId))
  }

  /**
   * The local person id of this head, or null when it has none or no such head exists.
   */
  public fun personIdForHeadId(headId: Long): Long? = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT person_id FROM heads WHERE Id = ?")
    try {
      _stmt.bindLong(1, headId)
      // person_id is column 0, the only one selected, and isNull is checked only after step has
      // found a row.
      if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Touches only heads; no statement here removes jaws or default_heads rows for that Id.
   */
  public fun deleteById(id: Long) {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM heads WHERE Id = ?")
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public fun count(): Int = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM heads")
    try {
      // COUNT(*) yields one row even on an empty table, giving 0, and the Long is narrowed to Int.
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  /**
   * The default heads that belong to a person.
   */
  public fun allWithPersonAndDefault(): List<HeadRelation> =
      getAllDefault().filter { it.headEntity.personId != null }

  /**
   * Every entry of the default-head list, oldest first.
   */
  public fun findDefaults(): List<DefaultHeadEntity> = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT Id, head_id, is_default FROM default_heads ORDER BY Id")
    try {
      val _result = ArrayList<DefaultHeadEntity>()
      // Columns are read by position as selected: 0 is Id, 1 is head_id (null when NULL) and 2 is
      // is_default (true when != 0).
      while (_stmt.step()) {
        _result.add(DefaultHeadEntity(_stmt.getLong(0), if (_stmt.isNull(1)) null else _stmt.getLong(1),
            _stmt.getLong(2) != 0L))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * nullif turns an Id of 0 into NULL, so SQLite picks the key. Unlike the heads insert there is
   * no OR IGNORE, so a conflict throws from step; otherwise the new rowid is returned.
   */
  public fun insertDefaults(entity: DefaultHeadEntity): Long = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement =
        _connection.prepare("INSERT INTO default_heads (Id, head_id, is_default) VALUES (nullif(?, 0), ?, ?)")
    try {
      _stmt.bindLong(1, entity.id)
      val _headId: Long? = entity.headId
      if (_headId == null) _stmt.bindNull(2) else _stmt.bindLong(2, _headId)
      _stmt.bindLong(3, if (entity.isDefault) 1L else 0L)
      _stmt.step()
      getLastInsertedRowId(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the head from the default-head list.
   */
  public fun deleteDefault(headId: Long) {
    // Matches on head_id, not Id, so every entry for that head is removed.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM default_heads WHERE head_id = ?")
      try {
        _stmt.bindLong(1, headId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every head.
   */
  public fun deleteAll() {
    // Leaves jaws and default_heads untouched.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM heads")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Runs BaseDao's own upsert for the given heads.
  public fun superUpsert(heads: List<HeadEntity>) {
    // HeadListLambda code 0 reaches BaseDao's upsert through this method.
    super.upsert(heads)
  }

  /**
   * Fills _map in place. Each key is a head Id, and a jaws row whose head_id matches replaces that
   * key's null with a JawEntity, while keys without a jaw stay null. When several jaws share a
   * head_id, each later row overwrites the earlier one, so the one stepped last remains.
   */
  public fun fetchRelationshipJaws(_connection: SQLiteConnection,
      _map: LongSparseArray<JawEntity?>) {
    // With nothing to look up, no IN () query is built.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchLongSparseArray splits the map into chunks of at most 999,
    // runs this method on each chunk and copies the results back; 2500 keys become batches of 999,
    // 999 and 502.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        fetchRelationshipJaws(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `Id`,`remote_id`,`head_id`,`svg` FROM `jaws` WHERE `head_id` IN (")
    val _inputSize: Int = _map.size()
    // Writes one ? per key, comma separated, so 3 keys give ?,?,?.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Parameters are 1-based, so key i binds at index i + 1, following the map's key order.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // head_id is found by name. -1 would mean the column is absent, and the map is then left as
      // it was.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "head_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The other columns use fixed positions taken from the explicit SELECT list.
      val _columnIndexOfLocalId: Int = 0
      val _columnIndexOfRemoteId: Int = 1
      val _columnIndexOfHeadId: Int = 2
      val _columnIndexOfSvg: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Keeps only rows whose head_id is one of the requested keys.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: JawEntity?
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpHeadId: Long
          _tmpHeadId = _stmt.getLong(_columnIndexOfHeadId)
          val _tmpSvg: String?
          if (_stmt.isNull(_columnIndexOfSvg)) {
            _tmpSvg = null
          } else {
            _tmpSvg = _stmt.getText(_columnIndexOfSvg)
          }
          // JawEntity takes Id, head_id, remote_id and svg, an order that differs from the
          // SELECT's.
          _item_1 = JawEntity(_tmpLocalId, _tmpHeadId, _tmpRemoteId, _tmpSvg)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

}
