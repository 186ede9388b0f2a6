/*
 * Implements the person DAO against the people table on Room's connection API. Writes go through
 * three statement adapters built in the constructor (insert, delete by Id, and full-row update),
 * either directly or through the PersonEntityWriter and PersonListWriter blocks. Reads hand
 * PersonByIdQuery, PersonListQuery or PersonByRelationQuery to DBUtil.performBlocking. Those query
 * classes call back into the two fetch methods here, which load heads for a set of person Ids and
 * then each head's jaw, so a PersonRelation arrives with its heads and their jaws. The adapter
 * fields are public so the helper classes in this package can use them.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.HeadEntity;
import com.jalsanor.android.messages.data.db.entities.JawEntity;
import com.jalsanor.android.messages.data.db.entities.PersonEntity;
import com.jalsanor.android.messages.data.db.relations.HeadRelation;
import com.jalsanor.android.messages.data.db.relations.PersonRelation;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PersonDao_Impl extends BaseDao<PersonEntity> implements PersonDao {
  // Database that every performBlocking call runs against.
  public final JalsaNorDatabase_Impl __db;

  // Built once per DAO; PersonEntityWriter uses it for single inserts and insert(List) for
  // batches.
  public final EntityInsertAdapter<PersonEntity> __insertAdapterOfPersonEntity;

  public final EntityDeleteOrUpdateAdapter<PersonEntity> __deleteAdapterOfPersonEntity;

  // Rewrites every column of the row whose Id matches the entity's Id.
  public final EntityDeleteOrUpdateAdapter<PersonEntity> __updateAdapterOfPersonEntity;

  public PersonDao_Impl(@NonNull final JalsaNorDatabase_Impl __db) {
    this.__db = __db;
    this.__insertAdapterOfPersonEntity = new EntityInsertAdapter<PersonEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final PersonEntity entity) {
        // Parameter indexes 1 to 9 follow the column list in createQuery, so reordering one
        // requires reordering the other.
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRemoteId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getRelation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRelation());
        }
        if (entity.getBirthday() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getBirthday());
        }
        if (entity.getAnniversary() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAnniversary());
        }
        // Booleans are stored as 1 or 0, the values the read paths turn back into booleans with !=
        // 0.
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isDraft() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; any other id is
        // inserted as given. OR IGNORE makes a clash on an existing id return -1, so upsert
        // updates that row instead.
        return "INSERT OR IGNORE INTO `people` (`Id`,`remote_id`,`name`,`relation`,`birthday`,`anniversary`,`isHidden`,`deleted`,`draft`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfPersonEntity = new EntityDeleteOrUpdateAdapter<PersonEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final PersonEntity entity) {
        // Only the Id is bound, so a delete matches on the key alone and ignores the other fields.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `people` WHERE `Id` = ?";
      }
    };
    this.__updateAdapterOfPersonEntity = new EntityDeleteOrUpdateAdapter<PersonEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final PersonEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRemoteId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getRelation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRelation());
        }
        if (entity.getBirthday() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getBirthday());
        }
        if (entity.getAnniversary() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAnniversary());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isDraft() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        // Parameter 10 is the WHERE key; parameter 1 writes the same value back into Id, so the
        // key stays unchanged.
        statement.bindLong(10, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation stops the statement with an error; an entity whose
        // Id matches no row changes nothing and counts as 0.
        return "UPDATE OR ABORT `people` SET `Id` = ?,`remote_id` = ?,`name` = ?,`relation` = ?,`birthday` = ?,`anniversary` = ?,`isHidden` = ?,`deleted` = ?,`draft` = ? WHERE `Id` = ?";
      }
    };
  }

  // Lets PersonListWriter run the base class upsert on this DAO.
  public static void callSuperUpsert(final PersonDao_Impl dao, final ArrayList list) {
    dao.superUpsert(list);
  }

  public final long insert(final PersonEntity entity) {
    // Runs PersonEntityWriter with operation 2, which falls to its insert branch, and returns the
    // new row id; the flags run the write in a transaction, not read-only.
    return (Long) DBUtil.performBlocking(__db, false, true, new PersonEntityWriter(this, entity, 2));
  }

  public final int update(final PersonEntity entity) {
    // Operation 0 of PersonEntityWriter; the result is the number of rows the update changed, 0
    // when the Id is absent.
    return (Integer) DBUtil.performBlocking(__db, false, true, new PersonEntityWriter(this, entity, 0));
  }

  public final PersonRelation find(final long id) {
    // Read-only call; returns null when no person has this id.
    return DBUtil.performBlocking(__db, true, false, new PersonByIdQuery(this, id, 0));
  }

  /**
   * Every person with their heads; variant 0 of PersonListQuery.
   */
  public final List<? extends PersonRelation> findAll() {
    return DBUtil.performBlocking(__db, true, false, new PersonListQuery(this, 0));
  }

  /**
   * People flagged deleted locally, still to be deleted on the server.
   */
  public final List<? extends PersonRelation> findForDelete() {
    return DBUtil.performBlocking(__db, true, false, new PersonListQuery(this, 1));
  }

  /**
   * People not yet sent to the server (no remote_id).
   */
  public final List<? extends PersonRelation> findLocalOnly() {
    return DBUtil.performBlocking(__db, true, false, new PersonListQuery(this, 2));
  }

  public final List<? extends PersonRelation> findByRelation(final String relation) {
    // A null relation yields an empty list, because PersonByRelationQuery binds it as NULL.
    return DBUtil.performBlocking(__db, true, false, new PersonByRelationQuery(this, relation, 0));
  }

  public final void delete(final PersonEntity entity) {
    // Operation 1 deletes by the entity's Id only.
    DBUtil.performBlocking(__db, false, true, new PersonEntityWriter(this, entity, 1));
  }

  /**
   * Deletes the person with this row id; their heads keep no person (ON DELETE SET NULL).
   */
  public final void delete(final long id) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      final SQLiteStatement _stmt = connection.prepare("DELETE FROM `people` WHERE `Id` = ?");
      try {
        _stmt.bindLong(1, id);
        // An id that matches no row deletes nothing and raises no error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public final void delete(final List<PersonEntity> entities) {
    // Deletes each entity by its Id inside one transaction.
    DBUtil.performBlocking(__db, false, true, connection -> __deleteAdapterOfPersonEntity.handleMultiple(connection, entities));
  }

  /**
   * Deletes every person; their heads keep no person (ON DELETE SET NULL).
   */
  public final void deleteAll() {
    DBUtil.performBlocking(__db, false, true, connection -> {
      final SQLiteStatement _stmt = connection.prepare("DELETE FROM people");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public final int count() {
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement _stmt = connection.prepare("SELECT COUNT(*) FROM people");
      try {
        // COUNT(*) returns one row even for an empty table; the 0 fallback covers a step that
        // returns no row.
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public final int update(final ArrayList<PersonEntity> people) {
    // Operation 1 of PersonListWriter returns the total number of rows updated across the list.
    return (Integer) DBUtil.performBlocking(__db, false, true, new PersonListWriter(this, people, 1));
  }

  @Override
  public final List<Long> insert(final List<PersonEntity> entity) {
    // Returns one row id per entity, in list order.
    return DBUtil.performBlocking(__db, false, true,
        (connection) -> __insertAdapterOfPersonEntity.insertAndReturnIdsList(connection, entity));
  }

  // Fills each list in _map with the heads whose person_id equals that list's key. The keys are
  // person Ids and the lists must already exist, since rows whose person_id has no entry are
  // skipped.
  public final void __fetchRelationshipheadsAscomJalsanorAndroidMessagesDataDbRelationsHeadRelation(
      final SQLiteConnection _connection, final LongSparseArray<ArrayList<HeadRelation>> _map) {
    // Nothing to look up; the lists stay as they are.
    if (_map.isEmpty()) {
      return;
    }
    // 999 bound parameters is SQLite's long-standing default ceiling; larger maps are split by
    // RelationUtil into smaller maps, and each one comes back through this method.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipheadsAscomJalsanorAndroidMessagesDataDbRelationsHeadRelation(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `Id`,`remote_id`,`image_url`,`deleted`,`created_at`,`is_default`,`person_id`,`draft`,`remote_person_id` FROM `heads` WHERE `person_id` IN (");
    final int _inputSize = _map.size();
    // One ? per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Parameters are 1-based and bound in the key order of the sparse array.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "person_id");
      // Without a person_id column nothing can be matched, so the lists are left unchanged; the
      // finally below still closes the statement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the explicit column list in the SELECT above, so the two must
      // change together.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRemoteId = 1;
      final int _cursorIndexOfImageUrl = 2;
      final int _cursorIndexOfDeleted = 3;
      final int _cursorIndexOfCreatedAt = 4;
      final int _cursorIndexOfIsDefault = 5;
      final int _cursorIndexOfPersonId = 6;
      final int _cursorIndexOfDraft = 7;
      final int _cursorIndexOfRemotePersonId = 8;
      // Keys are head Ids, each starting with null; the jaw fetch replaces a null with that head's
      // jaw.
      final LongSparseArray<JawEntity> _collectionJaws = new LongSparseArray<JawEntity>();
      while (_stmt.step()) {
        _collectionJaws.put(_stmt.getLong(_cursorIndexOfId), null);
      }
      // Rewinds so the second pass sees the same head rows after the jaw query.
      _stmt.reset();
      __fetchRelationshipjawsAscomJalsanorAndroidMessagesDataDbEntitiesJawEntity(_connection, _collectionJaws);
      while (_stmt.step()) {
        final Long _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex);
        }
        // A head with a null person_id belongs to no person and is skipped.
        if (_tmpKey != null) {
          final ArrayList<HeadRelation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final HeadEntity _tmpHeadEntity;
            final long _tmpId;
            _tmpId = _stmt.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_stmt.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _stmt.getText(_cursorIndexOfRemoteId);
            }
            final String _tmpImageUrl;
            if (_stmt.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
            }
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfDeleted));
            _tmpDeleted = _tmp != 0;
            final Date _tmpCreatedAt;
            final long _tmp_1;
            _tmp_1 = _stmt.getLong(_cursorIndexOfCreatedAt);
            // created_at is read as a long and passed to Date, which takes it as milliseconds
            // since the epoch.
            _tmpCreatedAt = new Date(_tmp_1);
            final boolean _tmpIsDefault;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsDefault));
            _tmpIsDefault = _tmp_2 != 0;
            final Long _tmpPersonId;
            if (_stmt.isNull(_cursorIndexOfPersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _stmt.getLong(_cursorIndexOfPersonId);
            }
            final boolean _tmpDraft;
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfDraft));
            _tmpDraft = _tmp_3 != 0;
            final String _tmpRemotePersonId;
            if (_stmt.isNull(_cursorIndexOfRemotePersonId)) {
              _tmpRemotePersonId = null;
            } else {
              _tmpRemotePersonId = _stmt.getText(_cursorIndexOfRemotePersonId);
            }
            _tmpHeadEntity = new HeadEntity(_tmpId,_tmpRemoteId,_tmpImageUrl,_tmpDeleted,_tmpCreatedAt,_tmpIsDefault,_tmpPersonId,_tmpDraft,_tmpRemotePersonId);
            // null when the head has no jaw row.
            final JawEntity _tmpIndexedItem = _collectionJaws.get(_stmt.getLong(_cursorIndexOfId));
            JawEntity _tmpRelationItem;
            _tmpRelationItem = _tmpIndexedItem;
            // Heads are appended in the order SQLite returns them; the query sets no order.
            _tmpRelation.add(new HeadRelation(_tmpHeadEntity,_tmpRelationItem));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Sets each head Id key in _map to a jaw whose head_id equals it; keys with no jaw keep their
  // null.
  public final void __fetchRelationshipjawsAscomJalsanorAndroidMessagesDataDbEntitiesJawEntity(
      final SQLiteConnection _connection, final LongSparseArray<JawEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Same 999-parameter split as in the head fetch, recursing on each smaller map.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        __fetchRelationshipjawsAscomJalsanorAndroidMessagesDataDbEntitiesJawEntity(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `Id`,`remote_id`,`head_id`,`svg` FROM `jaws` WHERE `head_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "head_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRemoteId = 1;
      final int _cursorIndexOfHeadId = 2;
      final int _cursorIndexOfSvg = 3;
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_itemKeyIndex);
        // Rows whose head_id is not a requested key are ignored.
        if (_map.containsKey(_tmpKey)) {
          final JawEntity _item_1;
          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final String _tmpRemoteId;
          if (_stmt.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _stmt.getText(_cursorIndexOfRemoteId);
          }
          final long _tmpHeadId;
          _tmpHeadId = _stmt.getLong(_cursorIndexOfHeadId);
          final String _tmpSvg;
          if (_stmt.isNull(_cursorIndexOfSvg)) {
            _tmpSvg = null;
          } else {
            _tmpSvg = _stmt.getText(_cursorIndexOfSvg);
          }
          _item_1 = new JawEntity(_tmpId,_tmpHeadId,_tmpRemoteId,_tmpSvg);
          // put overwrites, so if several jaws share a head_id, the one stepped last is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Private wrapper for super.upsert, reachable from outside only through callSuperUpsert.
  private void superUpsert(final List list) {
    super.upsert(list);
  }
}
