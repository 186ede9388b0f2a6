/*
 * Holds a DontAskAgainDao_Impl in a public field for other code to reach. It adds no behaviour of
 * its own.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao_Impl;

public final class DontAskAgainRepository {

    public final DontAskAgainDao_Impl dontAskAgainDao;

    public DontAskAgainRepository(final DontAskAgainDao_Impl dontAskAgainDao) {
        this.dontAskAgainDao = dontAskAgainDao;
    }
}
