/*
 * Builds one of fourteen dependencies, chosen by the integer passed in at construction, each time
 * get() is called. Ids 1, 2, 3, 5 and 6 hand back the library singletons, checked for null first,
 * while the other ids construct a new object on every call. Id 9 yields a Gson set up for the
 * messages API request models, and any id outside 0 to 12 yields a SearchClient. InstanceHolder
 * keeps one shared factory with id 0.
 */
package com.jalsanor.app.util.rokt

import com.algolia.client.api.SearchClient
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.perf.config.ConfigResolver
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalsanor.android.messages.api.model.errors.MsgsError
import com.jalsanor.android.messages.api.model.user.AuthRequest
import com.jalsanor.android.messages.api.model.user.ForgotPasswordRequest
import com.jalsanor.android.messages.api.model.user.HeadRequest
import com.jalsanor.android.messages.api.model.user.IdentityRequest
import com.jalsanor.android.messages.api.model.user.JawRequest
import com.jalsanor.android.messages.api.model.user.MakeEventRequest
import com.jalsanor.android.messages.api.model.user.MakeRequest
import com.jalsanor.android.messages.api.model.user.PersonRequest
import com.jalsanor.android.messages.api.model.user.SubscriptionRequest
import com.jalsanor.android.messages.api.model.user.UserRequest
import com.jalsanor.android.messages.api.typeadapters.MsgsErrorTypeAdapter
import com.jalsanor.android.messages.managers.FacebookManager
import com.jalsanor.android.messages.store.ContentItemStore
import com.jalsanor.android.messages.utilities.RxJavaErrorHandler
import com.jalsanor.app.analytics.PerformanceAnalytics
import dagger.internal.Preconditions
import dagger.internal.Provider
import de.greenrobot.event.EventBus
import java.lang.reflect.Modifier
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Shared provider; [classId] selects which dependency [get] creates.
 */
class RoktHelper_Factory(val classId: Int) : Provider<Any> {

    constructor(owner: Any?, classId: Int) : this(classId)

    /**
     * The when is evaluated on every call, so a factory with a fresh-object id never caches its
     * result. An id such as 13 or -1 matches no branch and falls through to SearchClient.
     */
    override fun get(): Any = when (classId) {
        0 -> RoktHelper()
        // checkNotNull throws with the given message rather than passing a null singleton on to
        // whoever asked for it.
        1 -> Preconditions.checkNotNull(
            ConfigResolver.getInstance(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        2 -> Preconditions.checkNotNull(
            RemoteConfigManager.getInstance(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        3 -> Preconditions.checkNotNull(
            SessionManager.getInstance(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        4 -> ContentItemStore()
        // Like the checked branches above, this throws instead of returning null when
        // getInstance() or getDefault() gives null.
        5 -> Preconditions.checkNotNullFromProvides(FacebookManager.getInstance())
        6 -> Preconditions.checkNotNullFromProvides(EventBus.getDefault())
        // A fetch is given up after 60 seconds, and the minimum interval between fetches is left
        // at the library's own default.
        7 -> FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(60L)
            .setMinimumFetchIntervalInSeconds(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
            .build()
        // Glide is asked to prefer ARGB_8888, which uses 32 bits per pixel, over lower-memory
        // decode formats.
        8 -> Preconditions.checkNotNullFromProvides(
            RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
        )
        9 -> {
            // The naming policy maps a field such as userName to the JSON key user_name. Each
            // request type listed here is written by its own Serializer instead of by field
            // reflection, and transient or static fields are never serialized.
            val gson: Gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(MsgsError::class.java, MsgsErrorTypeAdapter())
                .registerTypeAdapter(ForgotPasswordRequest::class.java, ForgotPasswordRequest.Serializer())
                .registerTypeAdapter(MakeRequest::class.java, MakeRequest.Serializer())
                .registerTypeAdapter(MakeEventRequest::class.java, MakeEventRequest.Serializer())
                .registerTypeAdapter(SubscriptionRequest::class.java, SubscriptionRequest.Serializer())
                .registerTypeAdapter(JawRequest::class.java, JawRequest.Serializer())
                .registerTypeAdapter(PersonRequest::class.java, PersonRequest.Serializer())
                .registerTypeAdapter(HeadRequest::class.java, HeadRequest.Serializer())
                .registerTypeAdapter(UserRequest::class.java, UserRequest.Serializer())
                .registerTypeAdapter(IdentityRequest::class.java, IdentityRequest.Serializer())
                .registerTypeAdapter(AuthRequest::class.java, AuthRequest.Serializer())
                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
                .create()
            Preconditions.checkNotNullFromProvides(gson)
        }
        // Level NONE makes the interceptor log nothing for any request.
        10 -> HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT).apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
        11 -> RxJavaErrorHandler()
        12 -> PerformanceAnalytics()
        else -> SearchClient()
    }

    /**
     * INSTANCE has id 0, so every get() through it builds a new RoktHelper.
     */
    abstract class InstanceHolder {
        companion object {
            @JvmField
            val INSTANCE = RoktHelper_Factory(0)
        }
    }
}
