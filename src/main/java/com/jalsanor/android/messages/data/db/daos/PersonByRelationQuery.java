/*
 * Loads every person whose relation column equals a given string, each paired with its heads, as a
 * block for DBUtil.performBlocking. invoke binds the string and passes over the rows once to
 * gather person Ids into a LongSparseArray. It then rewinds, has PersonDao_Impl fill every Id's
 * list of HeadRelation in batched IN queries, and passes over the rows again to build one
 * PersonRelation per row in row order. The statement is closed in a finally block, and any
 * exception is rethrown unwrapped through sneakyThrow.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.collection.LongSparseArray;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.entities.PersonEntity;
import com.jalsanor.android.messages.data.db.relations.HeadRelation;
import com.jalsanor.android.messages.data.db.relations.PersonRelation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PersonByRelationQuery implements Function1<SQLiteConnection, List<? extends PersonRelation>> {
  // Selects the switch branch; PersonDao_Impl.findByRelation passes 0, and all other values take
  // the default branch, which performs identical work.
  public final int variant;

  public final PersonDao_Impl dao;

  // Value compared with the relation column; may be null.
  public final String relation;

  public PersonByRelationQuery(final PersonDao_Impl dao, final String relation,
      final int variant) {
    this.variant = variant;
    this.dao = dao;
    this.relation = relation;
  }

  @Override
  public final List<? extends PersonRelation> invoke(final SQLiteConnection _connection) {
    switch (variant) {
      case 0:
      try {
        // The query has no ORDER BY, so the list keeps whatever row order SQLite produces.
        final String _sql = "SELECT * FROM people WHERE relation = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // A null relation is bound as SQL NULL; because relation = NULL is never true in SQL,
          // that call returns an empty list rather than the people with no relation.
          if (relation == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, relation);
          }
          // Column positions are looked up by name once, before either pass, and reused for every
          // row.
          final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
          final int _cursorIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
          final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
          final int _cursorIndexOfBirthday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birthday");
          final int _cursorIndexOfAnniversary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversary");
          final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
          final int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
          final int _cursorIndexOfDraft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "draft");
          // One entry per distinct person Id, each starting as an empty list that the head fetch
          // appends to.
          final LongSparseArray<ArrayList<HeadRelation>> _collectionHeads = new LongSparseArray<ArrayList<HeadRelation>>();
          while (_stmt.step()) {
            final long _tmpKey;
            _tmpKey = _stmt.getLong(_cursorIndexOfId);
            // containsKey keeps a repeated Id mapped to a single list.
            if (!_collectionHeads.containsKey(_tmpKey)) {
              _collectionHeads.put(_tmpKey, new ArrayList<HeadRelation>());
            }
          }
          // Rewinds to the first row for the second pass; the bound relation value is kept, so the
          // same rows come back.
          _stmt.reset();
          // With no matching people the map is empty and this call returns at once without a
          // query.
          dao.__fetchRelationshipheadsAscomJalsanorAndroidMessagesDataDbRelationsHeadRelation(_connection, _collectionHeads);
          // Empty when nothing matches; never null.
          final List<PersonRelation> _result = new ArrayList<PersonRelation>();
          while (_stmt.step()) {
            final PersonRelation _item;
            final PersonEntity _tmpPersonEntity;
            final long _tmpId;
            _tmpId = _stmt.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_stmt.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _stmt.getText(_cursorIndexOfRemoteId);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpRelation;
            if (_stmt.isNull(_cursorIndexOfRelation)) {
              _tmpRelation = null;
            } else {
              _tmpRelation = _stmt.getText(_cursorIndexOfRelation);
            }
            final String _tmpBirthday;
            if (_stmt.isNull(_cursorIndexOfBirthday)) {
              _tmpBirthday = null;
            } else {
              _tmpBirthday = _stmt.getText(_cursorIndexOfBirthday);
            }
            final String _tmpAnniversary;
            if (_stmt.isNull(_cursorIndexOfAnniversary)) {
              _tmpAnniversary = null;
            } else {
              _tmpAnniversary = _stmt.getText(_cursorIndexOfAnniversary);
            }
            final boolean _tmpIsHidden;
            final int _tmp;
            // Stored flags become booleans by comparing with 0, so 1 gives true and 0 gives false.
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsHidden));
            _tmpIsHidden = _tmp != 0;
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfDeleted));
            _tmpDeleted = _tmp_1 != 0;
            final boolean _tmpDraft;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfDraft));
            _tmpDraft = _tmp_2 != 0;
            _tmpPersonEntity = new PersonEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpRelation,_tmpBirthday,_tmpAnniversary,_tmpIsHidden,_tmpDeleted,_tmpDraft);
            // The list filled for this row's Id by the head fetch; two rows share one list only if
            // they share an Id.
            final ArrayList<HeadRelation> _tmpIndexedItem = _collectionHeads.get(_stmt.getLong(_cursorIndexOfId));
            ArrayList<HeadRelation> _tmpRelationItem;
            _tmpRelationItem = _tmpIndexedItem;
            _item = new PersonRelation(_tmpPersonEntity,_tmpRelationItem);
            // Each matching row adds exactly one item, so the list size equals the number of rows
            // the query returned.
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable e) {
        throw sneakyThrow(e);
      }
      // Same query, binding and mapping as case 0.
      default:
      try {
        final String _sql = "SELECT * FROM people WHERE relation = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          if (relation == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, relation);
          }
          final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
          final int _cursorIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
          final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
          final int _cursorIndexOfBirthday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birthday");
          final int _cursorIndexOfAnniversary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversary");
          final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
          final int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
          final int _cursorIndexOfDraft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "draft");
          final LongSparseArray<ArrayList<HeadRelation>> _collectionHeads = new LongSparseArray<ArrayList<HeadRelation>>();
          while (_stmt.step()) {
            final long _tmpKey;
            _tmpKey = _stmt.getLong(_cursorIndexOfId);
            if (!_collectionHeads.containsKey(_tmpKey)) {
              _collectionHeads.put(_tmpKey, new ArrayList<HeadRelation>());
            }
          }
          _stmt.reset();
          dao.__fetchRelationshipheadsAscomJalsanorAndroidMessagesDataDbRelationsHeadRelation(_connection, _collectionHeads);
          final List<PersonRelation> _result = new ArrayList<PersonRelation>();
          while (_stmt.step()) {
            final PersonRelation _item;
            final PersonEntity _tmpPersonEntity;
            final long _tmpId;
            _tmpId = _stmt.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_stmt.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _stmt.getText(_cursorIndexOfRemoteId);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpRelation;
            if (_stmt.isNull(_cursorIndexOfRelation)) {
              _tmpRelation = null;
            } else {
              _tmpRelation = _stmt.getText(_cursorIndexOfRelation);
            }
            final String _tmpBirthday;
            if (_stmt.isNull(_cursorIndexOfBirthday)) {
              _tmpBirthday = null;
            } else {
              _tmpBirthday = _stmt.getText(_cursorIndexOfBirthday);
            }
            final String _tmpAnniversary;
            if (_stmt.isNull(_cursorIndexOfAnniversary)) {
              _tmpAnniversary = null;
            } else {
              _tmpAnniversary = _stmt.getText(_cursorIndexOfAnniversary);
            }
            final boolean _tmpIsHidden;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsHidden));
            _tmpIsHidden = _tmp != 0;
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfDeleted));
            _tmpDeleted = _tmp_1 != 0;
            final boolean _tmpDraft;
            final int _tmp_2;
            _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfDraft));
            _tmpDraft = _tmp_2 != 0;
            _tmpPersonEntity = new PersonEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpRelation,_tmpBirthday,_tmpAnniversary,_tmpIsHidden,_tmpDeleted,_tmpDraft);
            final ArrayList<HeadRelation> _tmpIndexedItem = _collectionHeads.get(_stmt.getLong(_cursorIndexOfId));
            ArrayList<HeadRelation> _tmpRelationItem;
            _tmpRelationItem = _tmpIndexedItem;
            _item = new PersonRelation(_tmpPersonEntity,_tmpRelationItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable e) {
        throw sneakyThrow(e);
      }
    }
  }

  // Rethrows t without wrapping, using an erased unchecked cast so checked exceptions pass through
  // invoke, which declares none. It never returns, and its RuntimeException type only lets callers
  // write throw.
  private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
