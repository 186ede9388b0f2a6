package com.jalsanor.android.messages.data.db.daos;

/**
 * Room DAO of the app database; the generated HeadDao_Impl holds the queries, which callers reach
 * on the implementation.
 */
public interface HeadDao {
}
