package com.jalsanor.android.messages.data.db.daos;

/**
 * Room DAO of the app database; the generated HeadTemplateDao_Impl holds the queries, which callers reach
 * on the implementation.
 */
public interface HeadTemplateDao {
}
