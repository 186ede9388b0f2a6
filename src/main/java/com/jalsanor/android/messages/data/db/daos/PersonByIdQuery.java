/*
 * Loads one person row by primary key together with that person's heads, as a block that
 * DBUtil.performBlocking runs on a connection it supplies. invoke prepares the query and reads the
 * result once to collect the Id values as keys of a LongSparseArray. It then rewinds, asks
 * PersonDao_Impl to fill each key's list with HeadRelation objects, and reads the first row again
 * to build the PersonRelation. The dao field is the only path to that head fetch, and the
 * statement is closed in a finally block whether mapping succeeds or throws.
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

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PersonByIdQuery implements Function1<SQLiteConnection, PersonRelation> {
  // Chooses the switch branch in invoke; 0 and every other value run the same query and mapping,
  // and PersonDao_Impl.find passes 0.
  public final int variant;

  // Primary key bound to the single placeholder of the query.
  public final long id;

  // DAO whose head-fetch method fills the collected lists; invoke calls it with the same
  // connection it was given, so both reads see the same data.
  public final PersonDao_Impl dao;

  public PersonByIdQuery(final PersonDao_Impl dao, final long id, final int variant) {
    this.variant = variant;
    this.dao = dao;
    this.id = id;
  }

  @Override
  public final PersonRelation invoke(final SQLiteConnection _connection) {
    switch (variant) {
      case 0:
      try {
        // Only the first row stepped in the second pass becomes the result.
        final String _sql = "SELECT * FROM people WHERE Id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          // getColumnIndexOrThrow raises an exception if the named column is absent from the
          // SELECT * result, and the catch below rethrows it unchanged.
          final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
          final int _cursorIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
          final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
          final int _cursorIndexOfBirthday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birthday");
          final int _cursorIndexOfAnniversary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "anniversary");
          final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
          final int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
          final int _cursorIndexOfDraft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "draft");
          // Maps each person Id to an empty list; an Id is added only once, so a repeated row
          // cannot replace a list that the fetch will fill.
          final LongSparseArray<ArrayList<HeadRelation>> _collectionHeads = new LongSparseArray<ArrayList<HeadRelation>>();
          while (_stmt.step()) {
            final long _tmpKey;
            _tmpKey = _stmt.getLong(_cursorIndexOfId);
            if (!_collectionHeads.containsKey(_tmpKey)) {
              _collectionHeads.put(_tmpKey, new ArrayList<HeadRelation>());
            }
          }
          // reset rewinds the statement so the next step starts again at the first row; without it
          // step would report no row and find would return null. Values bound with bindLong keep
          // their value across reset.
          _stmt.reset();
          // Runs before the second pass so that each list read from _collectionHeads below already
          // holds that person's heads; an empty map makes the fetch return at once.
          dao.__fetchRelationshipheadsAscomJalsanorAndroidMessagesDataDbRelationsHeadRelation(_connection, _collectionHeads);
          final PersonRelation _result;
          // No row for the id gives null rather than an exception.
          if (_stmt.step()) {
            final PersonEntity _tmpPersonEntity;
            final long _tmpId;
            _tmpId = _stmt.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            // A SQL NULL becomes a Java null instead of being read through getText.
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
            // Flags are stored as integers; the value is read as a long, narrowed to int, and
            // anything nonzero counts as true, so 1 gives true and 0 gives false.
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
            // Looks up the list created for this Id in the first pass, left empty if the person
            // has no heads.
            final ArrayList<HeadRelation> _tmpIndexedItem = _collectionHeads.get(_stmt.getLong(_cursorIndexOfId));
            ArrayList<HeadRelation> _tmpRelationItem;
            _tmpRelationItem = _tmpIndexedItem;
            _result = new PersonRelation(_tmpPersonEntity,_tmpRelationItem);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable e) {
        throw sneakyThrow(e);
      }
      // The default branch repeats case 0 step for step, so a variant other than 0 returns the
      // same result.
      default:
      try {
        final String _sql = "SELECT * FROM people WHERE Id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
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
          final PersonRelation _result;
          if (_stmt.step()) {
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
            _result = new PersonRelation(_tmpPersonEntity,_tmpRelationItem);
          } else {
            _result = null;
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

  // Throws t as it is: the cast to T is unchecked and erased, so the compiler accepts even a
  // checked exception while the JVM rethrows the original object. The RuntimeException return type
  // lets callers write throw sneakyThrow(e), though the method never returns normally.
  private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
