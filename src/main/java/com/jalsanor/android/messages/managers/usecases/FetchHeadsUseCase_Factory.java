/*
 * Builds one of four objects, picked by `$r8$classId`: FetchHeadsUseCase (0), an OkHttpClient (1),
 * CastPersonFacesViewModel (2), or ProfileFacesViewModel (any other id). The first constructor
 * fixes id 1 and stores a NetworkingModule; the second takes the id from the caller. As in the
 * other factories, each field's real type depends on the id, and get() builds a new object on
 * every call.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.DataSource_Factory;
import com.jalsanor.android.messages.config.NetworkingModule;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository_Factory;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.cvp.card.cast.viewmodel.CastPersonFacesViewModel;
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileFacesViewModel;
import com.jalsanor.android.messages.features.head.casting.mappers.CastPersonAndHeadsToViewItemMapper;
import com.jalsanor.android.messages.features.head.casting.mappers.CastPersonAndHeadsToViewItemMapper_Factory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.brotli.BrotliInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class FetchHeadsUseCase_Factory implements Factory {
    // Selects which object get() builds; this factory serves several bindings.
    public final int $r8$classId;
    /**
     * Supplies a HeadsRepository except for id 1, where its value is the header interceptor.
     */
    public final Provider headsRepositoryProvider;
    /**
     * Supplies a JawRepository for id 0, an HttpLoggingInterceptor for id 1, and a
     * PersonsRepository otherwise.
     */
    public final Provider jawRepositoryProvider;
    /**
     * Supplies an AnalyticsHelper for id 0, a BrotliInterceptor for id 1, and a RelationsStore
     * otherwise.
     */
    public final Provider analyticsHelperProvider;
    /**
     * Typed Object because id 1 stores the NetworkingModule here while the other ids store a
     * Factory.
     */
    public final Object saveHeadUseCaseProvider;

    /**
     * Always produces the HTTP client (id 1), and is the only constructor that can put a
     * NetworkingModule where case 1 expects it.
     */
    public FetchHeadsUseCase_Factory(
            NetworkingModule saveHeadUseCaseProvider,
            Provider headsRepositoryProvider,
            Provider jawRepositoryProvider,
            Provider analyticsHelperProvider) {
        this.$r8$classId = 1;
        this.saveHeadUseCaseProvider = saveHeadUseCaseProvider;
        this.headsRepositoryProvider = headsRepositoryProvider;
        this.jawRepositoryProvider = jawRepositoryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    /**
     * The headerInterceptor argument must be a NetworkingModule.HeaderInterceptor, or the cast
     * throws ClassCastException.
     */
    public static OkHttpClient provideHttpClient(
            NetworkingModule module,
            Object headerInterceptor,
            HttpLoggingInterceptor loggingInterceptor,
            BrotliInterceptor brotliInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor((NetworkingModule.HeaderInterceptor) headerInterceptor);
        // Order matters: requests pass through the header, brotli and logging interceptors in that
        // order, and responses return in reverse. The logger therefore records requests after the
        // other two have changed them, and sees responses before they do.
        builder.addInterceptor(brotliInterceptor);
        builder.addInterceptor(loggingInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write each time out on their own.
        builder.connectTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        // A new client is created on every call, so each get() for id 1 returns a separate
        // OkHttpClient.
        return builder.build();
    }

    @Override
    public final Object get() {
        int classId = this.$r8$classId;
        Object saveHeadUseCaseProvider = this.saveHeadUseCaseProvider;
        Provider analyticsHelperProvider = this.analyticsHelperProvider;
        Provider jawRepositoryProvider = this.jawRepositoryProvider;
        Provider headsRepositoryProvider = this.headsRepositoryProvider;
        // Ids 0 to 2 are explicit; any other id, such as 3, falls to default. No case null-checks
        // the values it passes on.
        switch (classId) {
            case 0: {
                HeadsRepository headsRepository = (HeadsRepository) headsRepositoryProvider.get();
                JawRepository jawRepository = (JawRepository) jawRepositoryProvider.get();
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) analyticsHelperProvider.get();
                // The Factory slot must hold a DataSource_Factory for id 0, or this cast fails.
                SaveHeadUseCase saveHeadUseCase =
                        (SaveHeadUseCase) ((DataSource_Factory) saveHeadUseCaseProvider).get();
                return new FetchHeadsUseCase(
                        headsRepository, jawRepository, analyticsHelper, saveHeadUseCase);
            }
            case 1:
                // The header interceptor is passed on as a plain Object; provideHttpClient does
                // the cast.
                return provideHttpClient(
                        (NetworkingModule) saveHeadUseCaseProvider,
                        headsRepositoryProvider.get(),
                        (HttpLoggingInterceptor) jawRepositoryProvider.get(),
                        (BrotliInterceptor) analyticsHelperProvider.get());
            case 2: {
                HeadsRepository headsRepository = (HeadsRepository) headsRepositoryProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) jawRepositoryProvider.get();
                RelationsStore relationsStore = (RelationsStore) analyticsHelperProvider.get();
                CastPersonAndHeadsToViewItemMapper headsMapper =
                        ((CastPersonAndHeadsToViewItemMapper_Factory) saveHeadUseCaseProvider).get();
                return new CastPersonFacesViewModel(
                        headsRepository, personsRepository, relationsStore, headsMapper);
            }
            default: {
                HeadsRepository headsRepository = (HeadsRepository) headsRepositoryProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) jawRepositoryProvider.get();
                RelationsStore relationsStore = (RelationsStore) analyticsHelperProvider.get();
                MyFacesHeadToViewItemMapper mapper =
                        (MyFacesHeadToViewItemMapper) ((HeadsRepository_Factory) saveHeadUseCaseProvider).get();
                return new ProfileFacesViewModel(
                        headsRepository, personsRepository, relationsStore, mapper);
            }
        }
    }

    /**
     * The caller chooses the id. Case 1 casts the stored object to NetworkingModule, which only
     * the first constructor supplies.
     */
    public FetchHeadsUseCase_Factory(
            Provider headsRepositoryProvider,
            Provider jawRepositoryProvider,
            Provider analyticsHelperProvider,
            Factory saveHeadUseCaseProvider,
            int classId) {
        this.$r8$classId = classId;
        this.headsRepositoryProvider = headsRepositoryProvider;
        this.jawRepositoryProvider = jawRepositoryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.saveHeadUseCaseProvider = saveHeadUseCaseProvider;
    }
}
