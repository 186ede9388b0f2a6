/*
 * Loads lists of people with their heads for PersonDao_Impl, picking one of three SQL filters by
 * variant: all rows, rows flagged deleted, or rows with no remote_id. Each branch runs as a block
 * under DBUtil.performBlocking and follows the same route. One pass over the rows collects person
 * Ids into a LongSparseArray of empty lists, the statement is rewound, the DAO fills those lists
 * with heads and their jaws, and a second pass builds one PersonRelation per row. Statements are
 * closed in finally blocks, and failures are rethrown unwrapped.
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
public final class PersonListQuery implements Function1<SQLiteConnection, List<? extends PersonRelation>> {
  // 0 = all, 1 = deleted, 2 = not yet synced (no remote id), anything else = all
  public final int variant;

  // DAO that supplies the head fetch; invoke calls it with the same connection it receives.
  public final PersonDao_Impl dao;

  public PersonListQuery(final PersonDao_Impl dao, final int variant) {
    this.variant = variant;
    this.dao = dao;
  }

  @Override
  public final List<? extends PersonRelation> invoke(final SQLiteConnection _connection) {
    // findAll passes 0, findForDelete 1 and findLocalOnly 2.
    switch (variant) {
      case 0:
      try {
        // No WHERE clause: every row in people, in the order SQLite returns them, since there is
        // no ORDER BY.
        final String _sql = "SELECT * FROM people";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // Positions come from the result's column names, so SELECT * keeps working if the
          // table's column order changes; a missing column throws.
          final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
          final int _cursorIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
          final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
          final int _cursorIndexOfBirthday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birthday");
          final int _cursorIndexOfAnniversary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversary");
          final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
          final int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
          final int _cursorIndexOfDraft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "draft");
          // Keys are person Ids; the values are the lists that end up inside the returned
          // PersonRelation objects.
          final LongSparseArray<ArrayList<HeadRelation>> _collectionHeads = new LongSparseArray<ArrayList<HeadRelation>>();
          while (_stmt.step()) {
            final long _tmpKey;
            _tmpKey = _stmt.getLong(_cursorIndexOfId);
            if (!_collectionHeads.containsKey(_tmpKey)) {
              _collectionHeads.put(_tmpKey, new ArrayList<HeadRelation>());
            }
          }
          // Without this rewind the second pass would see no rows and return an empty list even
          // though people exist.
          _stmt.reset();
          // An empty table gives an empty map, from which the fetch returns at once, and the
          // method then returns an empty list.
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
            // Keyed by the Id of the row just mapped, so this is the list the head fetch filled
            // for that person.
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
      case 1:
      try {
        // Matches only rows whose deleted value is exactly 1; the DAO's insert and update adapters
        // write 1 or 0, so rows they wrote with the flag set all match.
        final String _sql = "SELECT * FROM people WHERE deleted = 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
          final int _cursorIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
          final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
          final int _cursorIndexOfBirthday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birthday");
          final int _cursorIndexOfAnniversary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversary");
          final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
          // deleted is still read for each row, and since the filter admits only 1, every entity
          // from this branch has deleted true.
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
          // reset keeps the statement prepared and restarts it; the WHERE filter is applied again
          // on the second pass.
          _stmt.reset();
          // Heads are loaded for deleted people as well, so callers get them alongside each
          // entity.
          dao.__fetchRelationshipheadsAscomJalsanorAndroidMessagesDataDbRelationsHeadRelation(_connection, _collectionHeads);
          final List<PersonRelation> _result = new ArrayList<PersonRelation>();
          while (_stmt.step()) {
            final PersonRelation _item;
            final PersonEntity _tmpPersonEntity;
            final long _tmpId;
            _tmpId = _stmt.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            // remote_id may be NULL; it is then kept as a Java null rather than read through
            // getText.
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
      case 2:
      try {
        // IS NULL rather than = NULL, because equality with NULL is never true in SQL; people
        // whose remote_id is set are left out.
        final String _sql = "SELECT * FROM people WHERE remote_id IS NULL";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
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
          // Heads for people not yet on the server are loaded the same way as for the other
          // variants.
          dao.__fetchRelationshipheadsAscomJalsanorAndroidMessagesDataDbRelationsHeadRelation(_connection, _collectionHeads);
          final List<PersonRelation> _result = new ArrayList<PersonRelation>();
          while (_stmt.step()) {
            final PersonRelation _item;
            final PersonEntity _tmpPersonEntity;
            final long _tmpId;
            _tmpId = _stmt.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            // The filter admits only NULL remote_id, so every entity from this branch gets a null
            // remote id.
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
            // Any nonzero stored flag maps to true, so 1 gives true and 0 gives false.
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
      // Any variant other than 0, 1 or 2 lands here and gets every row, as in case 0.
      default:
      try {
        final String _sql = "SELECT * FROM people";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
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
          // Same rewind as in the other branches; skipping it would leave the result empty.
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

  // Rethrows t unwrapped through an erased unchecked cast, so checked exceptions leave invoke
  // unchanged; it never returns, and its RuntimeException type only lets callers write throw.
  private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
