/*
 * Runs one single-entity write for PersonDao_Impl on the connection that DBUtil.performBlocking
 * supplies, choosing that DAO's update, delete or insert adapter by operation.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.sqlite.SQLiteConnection;

import com.jalsanor.android.messages.data.db.entities.PersonEntity;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PersonEntityWriter implements Function1<SQLiteConnection, Object> {
  // 0 = update, 1 = delete, anything else = insert
  public final int operation;

  public final PersonDao_Impl dao;

  public final PersonEntity entity;

  public PersonEntityWriter(final PersonDao_Impl dao, final PersonEntity entity,
      final int operation) {
    this.operation = operation;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object invoke(final SQLiteConnection connection) {
    switch (operation) {
      case 0:
      // Returns the adapter's count of updated rows, which update(PersonEntity) casts to Integer.
      return dao.__updateAdapterOfPersonEntity.handle(connection, entity);
      case 1: {
        dao.__deleteAdapterOfPersonEntity.handle(connection, entity);
        return null;
      }
      default:
      // Returns the new row id as a Long for insert(PersonEntity).
      return dao.__insertAdapterOfPersonEntity.insertAndReturnId(connection, entity);
    }
  }
}
