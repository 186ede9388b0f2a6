/*
 * Runs a list-wide write for PersonDao_Impl as a DBUtil.performBlocking block: an upsert through
 * the base class, or an update or delete through the DAO's adapters, chosen by operation.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PersonListWriter implements Function1<SQLiteConnection, Object> {
  // 0 = upsert, 1 = update, anything else = delete
  public final int operation;

  public final PersonDao_Impl dao;

  public final ArrayList list;

  public PersonListWriter(final PersonDao_Impl dao, final ArrayList list, final int operation) {
    this.operation = operation;
    this.dao = dao;
    this.list = list;
  }

  @Override
  public final Object invoke(final SQLiteConnection connection) {
    switch (operation) {
      case 0:
      // Goes through the static bridge because superUpsert is private; the connection passed in is
      // not used on this path.
      PersonDao_Impl.callSuperUpsert(dao, list);
      return Unit.INSTANCE;
      // Returns the total number of rows updated, which update(ArrayList) casts to Integer.
      case 1: return dao.__updateAdapterOfPersonEntity.handleMultiple(connection, list);
      default: {
        dao.__deleteAdapterOfPersonEntity.handleMultiple(connection, list);
        return null;
      }
    }
  }
}
