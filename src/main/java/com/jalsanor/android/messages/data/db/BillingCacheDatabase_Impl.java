package com.jalsanor.android.messages.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import com.google.android.gms.internal.location.zzbj;
import com.google.android.gms.internal.location.zzbm;
import com.jalsanor.android.messages.data.db.daos.BillingDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database backing the billing cache; one DAO instance is shared per database object.
 */
public final class BillingCacheDatabase_Impl extends BillingCacheDatabase {
    public volatile BillingDao_Impl _billingDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        return new JalsaNorDatabase_Impl$1(this);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Observers are notified about changes to these three tables; both maps are empty, so no
        // shadow tables or views are tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "sku_details", "purchases", "billings");
    }

    @Override
    public BillingDao_Impl billingDao() {
        BillingDao_Impl billingDao_Impl;
        // Double-checked locking: the volatile read skips the lock once built, and the
        // synchronized block keeps two threads from each creating a DAO.
        if (this._billingDao != null) {
            return this._billingDao;
        }
        synchronized (this) {
            if (this._billingDao == null) {
                this._billingDao = new BillingDao_Impl(this);
            }
            billingDao_Impl = this._billingDao;
        }
        return billingDao_Impl;
    }

    @Override
    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations are declared.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        HashMap classClass = new HashMap();
        classClass.put(zzbj.class, Collections.EMPTY_LIST);
        classClass.put(zzbm.class, Collections.EMPTY_LIST);
        classClass.put(BillingDao_Impl.class, Collections.EMPTY_LIST);
        return classClass;
    }
}
