/*
 * Reads and writes the billings table of the billing cache, which maps a SKU to an optional
 * template slug. The constructor builds the insert and delete adapters once. Every method then
 * runs its statement through DBUtil.performBlocking on the owning database, with writes inside a
 * transaction and lookups read-only.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.DBUtil;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.BillingCacheDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.BillingEntity;

public final class BillingDao_Impl implements BillingDao {
    public final BillingCacheDatabase_Impl __db;
    public final EntityDeleteOrUpdateAdapter<BillingEntity> __deleteAdapterOfBillingEntity;
    public final EntityInsertAdapter<BillingEntity> __insertAdapterOfBillingEntity;

    public BillingDao_Impl(BillingCacheDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfBillingEntity = new EntityInsertAdapter<BillingEntity>() {
            @Override
            protected String createQuery() {
                // OR REPLACE on the sku primary key means a second insert for the same SKU
                // overwrites the stored slug instead of failing.
                return "INSERT OR REPLACE INTO `billings` (`sku`,`template_slug`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, BillingEntity entity) {
                statement.bindText(1, entity.getSku());
                // The slug column is nullable, so a null slug is bound as NULL rather than as
                // text.
                if (entity.getTemplateSlug() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTemplateSlug());
                }
            }
        };
        this.__deleteAdapterOfBillingEntity = new EntityDeleteOrUpdateAdapter<BillingEntity>() {
            @Override
            protected String createQuery() {
                // Rows are matched by sku alone, so the entity's slug plays no part in a delete.
                return "DELETE FROM `billings` WHERE `sku` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, BillingEntity entity) {
                statement.bindText(1, entity.getSku());
            }
        };
    }

    public final void insert(final BillingEntity entity) {
        // The arguments are read-only false and in-transaction true, so the write runs inside a
        // transaction and blocks the caller until it finishes.
        DBUtil.performBlocking(__db, false, true, connection -> {
            __insertAdapterOfBillingEntity.insert(connection, entity);
            return null;
        });
    }

    public final void delete(final BillingEntity entity) {
        DBUtil.performBlocking(__db, false, true, connection -> __deleteAdapterOfBillingEntity.handle(connection, entity));
    }

    /**
     * The purchase-flow context stored for this SKU, or null.
     */
    public final BillingEntity findBySku(final String sku) {
        return DBUtil.performBlocking(__db, true, false, connection -> {
            final SQLiteStatement _stmt = connection.prepare("SELECT sku, template_slug FROM billings WHERE sku = ?");
            try {
                _stmt.bindText(1, sku);
                // sku is the primary key, so at most one row matches. When step returns false
                // there is no row and the result is null.
                return _stmt.step() ? new BillingEntity(_stmt.getText(0), _stmt.isNull(1) ? null : _stmt.getText(1)) : null;
            } finally {
                _stmt.close();
            }
        });
    }

    public final void clear() {
        DBUtil.performBlocking(__db, false, true, connection -> {
            // Deletes every row and, unlike the delete adapter, needs no entity.
            final SQLiteStatement _stmt = connection.prepare("DELETE FROM billings");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
