package com.moengage.core.internal.model.storage;

import android.content.Context;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.platform.internal.storage.database.DbAdapter;

/**
 * The handler for database migration operations.
 */
public interface DBMigrationHandler {

  /**
   * Handles a change in the encryption state of the database.
   *
   * @param context the context.
   * @param previousEncryptionState the SDK instance for the earlier state.
   * @param currentEncryptionState the SDK instance for the current state.
   * @param previousDbAdapter adapter for the earlier database.
   * @param currentDbAdapter adapter for the current database.
   */
  void handleEncryptedStateMigration(Context context, SdkInstance previousEncryptionState,
      SdkInstance currentEncryptionState, DbAdapter previousDbAdapter,
      DbAdapter currentDbAdapter);

  /**
   * Handles migration of the non-encrypted database. Does nothing by default.
   *
   * @param sdkInstance the SDK instance.
   * @param previousDbAdapter adapter for the earlier database.
   * @param currentDbAdapter adapter for the current database.
   */
  default void handleNonEncryptedStateMigration(SdkInstance sdkInstance,
      DbAdapter previousDbAdapter, DbAdapter currentDbAdapter) {

  }
}
