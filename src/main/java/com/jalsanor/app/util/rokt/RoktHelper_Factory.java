/*
 * Builds one of eighteen kinds of object, chosen by the integer id fixed when the factory is
 * constructed, so that a single class can back many providers. Each call to get switches on id. It
 * then either constructs a new object or fetches a library instance through a small static helper.
 * Nothing is cached here, so ids that construct with new yield a fresh object on every call. Most
 * helpers pass their result through Dagger's null check, which throws NullPointerException instead
 * of handing a null to the consumer.
 */
package com.jalsanor.app.util.rokt;

import com.algolia.client.api.SearchClient;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsanor.android.messages.api.model.errors.MsgsError;
import com.jalsanor.android.messages.api.model.user.AuthRequest;
import com.jalsanor.android.messages.api.model.user.ForgotPasswordRequest;
import com.jalsanor.android.messages.api.model.user.HeadRequest;
import com.jalsanor.android.messages.api.model.user.IdentityRequest;
import com.jalsanor.android.messages.api.model.user.JawRequest;
import com.jalsanor.android.messages.api.model.user.MakeEventRequest;
import com.jalsanor.android.messages.api.model.user.MakeRequest;
import com.jalsanor.android.messages.api.model.user.PersonRequest;
import com.jalsanor.android.messages.api.model.user.SubscriptionRequest;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.api.typeadapters.MsgsErrorTypeAdapter;
import com.jalsanor.android.messages.config.GlideUncaughtThrowableStrategy;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.store.ContentItemStore;
import com.jalsanor.android.messages.utilities.RxJavaErrorHandler;
import com.jalsanor.app.analytics.PerformanceAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Modifier;

import okhttp3.brotli.BrotliInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;


public final class RoktHelper_Factory implements Factory<Object> {
  /**
   * Selects the branch taken in get, and since it is final, a factory always produces the same
   * kind of object. Values 0 to 16 have their own cases; any other value, negative ones included,
   * falls to the default.
   */
  public final int id;

  public RoktHelper_Factory(int id) {
    this.id = id;
  }

  /**
   * Behaves exactly like the one-argument constructor; the first argument is ignored.
   */
  public RoktHelper_Factory(Object unused, int id) {
    this.id = id;
  }

  @Override
  public final Object get() {
    // For example, a factory built with id 11 returns a newly built Gson on every call, while one
    // built with id 6 returns whatever EventBus.getDefault supplies.
    switch (id) {
      case 0: // com.jalsanor.app.util.rokt.RoktHelper 
      return new RoktHelper();

      case 1: // com.google.firebase.perf.config.ConfigResolver 
      return provideConfigResolver();

      case 2: // com.google.firebase.perf.config.RemoteConfigManager 
      return provideRemoteConfigManager();

      case 3: // com.google.firebase.perf.session.SessionManager 
      return provideSessionManager();

      case 4: // com.jalsanor.android.messages.store.ContentItemStore 
      return new ContentItemStore();

      case 5: // com.jalsanor.android.messages.managers.FacebookManager 
      return provideFacebookManager();

      case 6: // de.greenrobot.event.EventBus 
      return provideEventBus();

      case 7: // com.google.firebase.crashlytics.FirebaseCrashlytics 
      return provideFirebaseCrashlytics();

      case 8: // com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings 
      return provideRemoteConfigSettings();

      case 9: // com.bumptech.glide.request.RequestOptions 
      return provideRequestOptions();

      case 10: // com.jalsanor.android.messages.config.GlideUncaughtThrowableStrategy 
      return new GlideUncaughtThrowableStrategy();

      case 11: // com.google.gson.Gson 
      return provideGson();

      case 12: // okhttp3.brotli.BrotliInterceptor 
      return provideBrotliInterceptor();

      case 13: // com.fasterxml.jackson.module.kotlin.KotlinModule 
      return new KotlinModule.Builder().build();

      case 14: // okhttp3.logging.HttpLoggingInterceptor 
      return provideHttpLoggingInterceptor();

      case 15: // com.jalsanor.android.messages.utilities.RxJavaErrorHandler 
      return new RxJavaErrorHandler();

      case 16: // com.jalsanor.app.analytics.PerformanceAnalytics 
      return new PerformanceAnalytics();

      // Reached for every id outside 0 to 16, such as 17 or -1, and builds a new SearchClient each
      // time.
      default: // com.algolia.client.api.SearchClient 
      return new SearchClient();
    }
  }

  private static ConfigResolver provideConfigResolver() {
    // getInstance supplies the library's shared instance, and the check makes a null result fail
    // here rather than later at the point of use.
    return Preconditions.checkNotNullFromProvides(ConfigResolver.getInstance());
  }

  private static RemoteConfigManager provideRemoteConfigManager() {
    return Preconditions.checkNotNullFromProvides(RemoteConfigManager.getInstance());
  }

  private static SessionManager provideSessionManager() {
    return Preconditions.checkNotNullFromProvides(SessionManager.getInstance());
  }

  private static FacebookManager provideFacebookManager() {
    return Preconditions.checkNotNullFromProvides(FacebookManager.getInstance());
  }

  private static EventBus provideEventBus() {
    // The shared default bus, created on first use.
    return Preconditions.checkNotNullFromProvides(EventBus.getDefault());
  }

  private static FirebaseCrashlytics provideFirebaseCrashlytics() {
    // This result is returned as is, with no null check, unlike its neighbours.
    return FirebaseCrashlytics.getInstance();
  }

  private static FirebaseRemoteConfigSettings provideRemoteConfigSettings() {
    // Fetches give up after 60 seconds; fetched values are reused for 12 hours.
    return new FirebaseRemoteConfigSettings.Builder()
      .setFetchTimeoutInSeconds(60L)
      .setMinimumFetchIntervalInSeconds(43200L)
      .build();
  }

  /**
   * Prefers ARGB_8888, four bytes per pixel, when Glide decodes both still images and GIF frames.
   */
  private static RequestOptions provideRequestOptions() {
    BaseRequestOptions options = new RequestOptions();
    DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
    // options is typed as the base class, so the chained result is cast back to RequestOptions.
    // The same format object is set under both the Downsampler key and the GIF decode key.
    return (RequestOptions) options
      .set(Downsampler.DECODE_FORMAT, format)
      .set(GifOptions.DECODE_FORMAT, format);
  }

  private static Gson provideGson() {
    // Field names are written in snake case, so a field named userName appears as user_name in
    // JSON. The eleven types registered below are instead handled by their own adapters and
    // serializers. Fields marked transient or static are skipped entirely.
    return Preconditions.checkNotNullFromProvides(new GsonBuilder()
      .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
      .registerTypeAdapter(MsgsError.class, new MsgsErrorTypeAdapter())
      .registerTypeAdapter(ForgotPasswordRequest.class, new ForgotPasswordRequest.Serializer())
      .registerTypeAdapter(MakeRequest.class, new MakeRequest.Serializer())
      .registerTypeAdapter(MakeEventRequest.class, new MakeEventRequest.Serializer())
      .registerTypeAdapter(SubscriptionRequest.class, new SubscriptionRequest.Serializer())
      .registerTypeAdapter(JawRequest.class, new JawRequest.Serializer())
      .registerTypeAdapter(PersonRequest.class, new PersonRequest.Serializer())
      .registerTypeAdapter(HeadRequest.class, new HeadRequest.Serializer())
      .registerTypeAdapter(UserRequest.class, new UserRequest.Serializer())
      .registerTypeAdapter(IdentityRequest.class, new IdentityRequest.Serializer())
      .registerTypeAdapter(AuthRequest.class, new AuthRequest.Serializer())
      .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
      .create());
  }

  private static BrotliInterceptor provideBrotliInterceptor() {
    // BrotliInterceptor is a single shared object, so every call returns the same instance.
    return Preconditions.checkNotNullFromProvides(BrotliInterceptor.INSTANCE);
  }

  private static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    // At level NONE the interceptor logs nothing; raising the level here exposes request and
    // response output.
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    return httpLoggingInterceptor;
  }
}
