/*
 * Serves many unrelated dependencies from one class: the id fixed at construction picks a branch
 * in get(), and that branch reads the single injected provider, casts its value to the type it
 * needs and builds or looks up the result. Branches depend on one another by type: the config ids
 * need an ApplicationPreferences, the kind id 1 makes, and the DAO ids need a database of the kind
 * id 20 or 28 builds. Nothing is cached, so every get() repeats the work, including building a
 * Room database.
 */
package com.jalsanor.android.messages.config;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.jalsanor.android.messages.config.remote.HomeScreenContentOrder;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.config.remote.LaunchWebApp;
import com.jalsanor.android.messages.config.remote.RegistrationLocation;
import com.jalsanor.android.messages.config.remote.RemindMeLaterInterval;
import com.jalsanor.android.messages.config.remote.SearchType;
import com.jalsanor.android.messages.config.remote.ShowModifiedActiveHead;
import com.jalsanor.android.messages.config.remote.ShowMoreSection;
import com.jalsanor.android.messages.config.remote.ShowPaygateVersion;
import com.jalsanor.android.messages.config.remote.ShowPostShareRegistration;
import com.jalsanor.android.messages.config.remote.ShowPostSignUpUpsell;
import com.jalsanor.android.messages.config.remote.ShowRevampedHomeScreen;
import com.jalsanor.android.messages.config.remote.SubscriptionMonthlyConfig;
import com.jalsanor.android.messages.config.remote.SubscriptionYearlyConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.android.messages.data.db.BillingCacheDatabase;
import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.JalsaNorDatabaseKt;
import com.jalsanor.android.messages.data.db.daos.BillingDao_Impl;
import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao_Impl;
import com.jalsanor.android.messages.data.db.daos.EventDao_Impl;
import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl;
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao_Impl;
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl;
import com.jalsanor.android.messages.data.db.daos.JawDao_Impl;
import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO_Impl;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Arrays;

/**
 * Ids 0 to 28 have their own branch and every other value takes the default; the constructor does
 * not check the id.
 */
public final class AppModule_ProvideResourcesFactory implements Factory {
  // Selects which dependency this shared factory provides
  public final int $r8$classId;

  /**
   * Despite its name, what this supplies depends on the id: Context for 0, 1, 16, 19, 20 and 28;
   * Application for 2; Gson for 3 and 15; ApplicationPreferences for 4 to 14, 17 and 18;
   * BillingCacheDatabase for 21; JalsaNorDatabase for 22 to 27 and the default.
   */
  public final Provider contextProvider;

  /**
   * Each instance is bound to one id for life, so providing another dependency from the same
   * provider takes a second instance with a different id.
   */
  public AppModule_ProvideResourcesFactory(Object module, Provider contextProvider, int classId) {
    this.$r8$classId = classId;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Each branch calls get() on this provider exactly once.
    Provider contextProvider = this.contextProvider;
    switch ($r8$classId) {
      case 0: {
        Resources resources = ((Context) contextProvider.get()).getResources();
        // Dagger's null check turns a null Resources into an immediate exception here rather than
        // a later NullPointerException where it is used.
        Preconditions.checkNotNullFromProvides(resources);
        return resources;
      }
      case 1: {
        Context context = (Context) contextProvider.get();
        return new ApplicationPreferences(context);
      }
      case 2: {
        // Cast to Application, not Context, so a provider handing over some other Context fails
        // here with ClassCastException.
        Application application = (Application) contextProvider.get();
        return new MakeBitmapCache(application);
      }
      case 3: {
        Gson gson = (Gson) contextProvider.get();
        // Unlike the preference-backed configs, this one is built empty and receives its Gson by
        // field assignment, which has to happen before it is returned.
        HomeScreenContentOrder order = new HomeScreenContentOrder();
        order.gson = gson;
        return order;
      }
      case 4: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        // Ids 4 to 14, 17 and 18 share this shape: a new config object wrapping the
        // ApplicationPreferences the provider returns.
        return new JalsaNorRemoteMinimumVersionConfig(preferences);
      }
      case 5: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new RegistrationLocation(preferences);
      }
      case 6: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new RemindMeLaterInterval(preferences);
      }
      case 7: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new SearchType(preferences);
      }
      case 8: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new ShowModifiedActiveHead(preferences);
      }
      case 9: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new ShowMoreSection(preferences);
      }
      case 10: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new ShowPaygateVersion(preferences);
      }
      case 11: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new ShowPostSignUpUpsell(preferences);
      }
      case 12: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new SubscriptionMonthlyConfig(preferences);
      }
      case 13: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new SubscriptionYearlyConfig(preferences);
      }
      case 14: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new ShowRevampedHomeScreen(preferences);
      }
      case 15: {
        Gson gson = (Gson) contextProvider.get();
        return new JalsaNorRemoteSearchQueriesConfig(gson);
      }
      case 16: {
        Context context = (Context) contextProvider.get();
        return new SecurePreferences(context, "oauth-token-secure-preferences");
      }
      case 17: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new LaunchWebApp(preferences);
      }
      case 18: {
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new ShowPostShareRegistration(preferences);
      }
      case 19: {
        Context context = (Context) contextProvider.get();
        return new UserActivityStore(context);
      }
      case 20: {
        Context context = (Context) contextProvider.get();
        // The billing cache has its own database file, separate from the JalsaNorMessages.db that
        // id 28 opens.
        RoomDatabase.Builder<BillingCacheDatabase> builder = Room.databaseBuilder(context, BillingCacheDatabase.class,
            "JalsaNorBillingCacheDatabase.db");
        // Lets queries run on the main thread; without it Room throws IllegalStateException on
        // main-thread access.
        builder.allowMainThreadQueries();
        // When Room finds no migration path it recreates the schema instead of failing, so stored
        // rows are dropped; the next line extends this to downgrades.
        builder.fallbackToDestructiveMigration(false);
        builder.fallbackToDestructiveMigrationOnDowngrade(false);
        // build() runs on every get(), so two calls yield two distinct database objects for the
        // same file.
        return builder.build();
      }
      case 21: {
        BillingCacheDatabase database = (BillingCacheDatabase) contextProvider.get();
        // Ids 21 to 27 and the default fetch a DAO from a database the provider has already built
        // and null-check it; none of them opens a database.
        BillingDao_Impl dao = database.billingDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
      case 22: {
        JalsaNorDatabase database = (JalsaNorDatabase) contextProvider.get();
        DontAskAgainDao_Impl dao = database.dontAskAgainDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
      case 23: {
        JalsaNorDatabase database = (JalsaNorDatabase) contextProvider.get();
        EventDao_Impl dao = database.eventDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
      case 24: {
        JalsaNorDatabase database = (JalsaNorDatabase) contextProvider.get();
        HeadDao_Impl dao = database.headDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
      case 25: {
        JalsaNorDatabase database = (JalsaNorDatabase) contextProvider.get();
        HeadTemplateDao_Impl dao = database.headTemplateDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
      case 26: {
        JalsaNorDatabase database = (JalsaNorDatabase) contextProvider.get();
        IdentityDao_Impl dao = database.identityDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
      case 27: {
        JalsaNorDatabase database = (JalsaNorDatabase) contextProvider.get();
        JawDao_Impl dao = database.jawDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
      case 28: {
        Context context = (Context) contextProvider.get();
        // Main database file; ids 22 to 27 and the default expect a database of this type from
        // their provider.
        RoomDatabase.Builder<JalsaNorDatabase> builder = Room.databaseBuilder(context, JalsaNorDatabase.class,
            "JalsaNorMessages.db");
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration(false);
        builder.fallbackToDestructiveMigrationOnDowngrade(false);
        // Arrays.copyOf hands Room a new ten-element array holding the first ten entries of
        // MIGRATIONS, so any entry past the tenth is not registered; Room uses these first and
        // only falls back to recreation when none covers a version step.
        builder.addMigrations(Arrays.copyOf(JalsaNorDatabaseKt.MIGRATIONS, 10));
        return builder.build();
      }
      // Every id not listed above, including 29, lands here. An unexpected id therefore does not
      // fail on the switch, but on the cast to JalsaNorDatabase.
      default: {
        // Same DAO lookup as ids 22 to 27, against JalsaNorDatabase.
        JalsaNorDatabase database = (JalsaNorDatabase) contextProvider.get();
        LastRelationHeadDAO_Impl dao = database.lastRelationHeadDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
      }
    }
  }
}
