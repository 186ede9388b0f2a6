package com.jalsanor.android.messages.api

import android.app.Application
import com.android.billingclient.api.Purchase
import com.jalsanor.android.messages.api.model.upload.FileUploadResult
import com.jalsanor.android.messages.api.model.upload.PreSignMethod
import com.jalsanor.android.messages.api.model.user.ForgotPasswordRequest
import com.jalsanor.android.messages.api.model.user.HeadRequest
import com.jalsanor.android.messages.api.model.user.HeadResponse
import com.jalsanor.android.messages.api.model.user.IdentityRequest
import com.jalsanor.android.messages.api.model.user.IdentityResponse
import com.jalsanor.android.messages.api.model.user.JawRequest
import com.jalsanor.android.messages.api.model.user.MakeRequest
import com.jalsanor.android.messages.api.model.user.MakeResponse
import com.jalsanor.android.messages.api.model.user.MakeEventRequest
import com.jalsanor.android.messages.api.model.user.PasswordAuthRequest
import com.jalsanor.android.messages.api.model.user.PersonRequest
import com.jalsanor.android.messages.api.model.user.PersonResponse
import com.jalsanor.android.messages.api.model.user.RefreshTokenAuthRequest
import com.jalsanor.android.messages.api.model.user.SocialAuthRequest
import com.jalsanor.android.messages.api.model.user.SubscriptionRequest
import com.jalsanor.android.messages.api.model.user.SubscriptionResponse
import com.jalsanor.android.messages.api.model.user.UserRequest
import com.jalsanor.android.messages.api.model.user.UserResponse
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.authentication.AccountProviderType
import com.jalsanor.android.messages.authentication.OAuthToken
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.SecurePreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.home.viewModel.CategoryData
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Version
import com.jalsanor.app.data.domain.AlgoliaProxyQuery
import com.jalsanor.app.data.domain.AlgoliaSearchResult
import com.jalsanor.app.data.domain.ContentfulProxyModuleCategory
import com.jalsanor.app.data.domain.ContentfulProxyPageModules
import com.jalsanor.app.data.domain.TemplateGroupType
import com.jalsanor.app.data.network.search.AlgoliaIncludes
import com.jalsanor.app.data.network.search.AlgoliaSearch
import com.jalsanor.app.data.network.search.ProxySearchResultBuilder
import com.jalsanor.app.data.network.search.SearchMode
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Wraps the API's Retrofit interfaces. It keeps the OAuth token in SecurePreferences, refreshes it
 * when it has expired, and stops every request when the app is older than the minimum version.
 */
class ApiService(
    @JvmField val mPhoenixApi: PhoenixApi,
    @JvmField val contentApi: ContentApi,
    @JvmField val algoliaProxyApi: AlgoliaProxyApi,
    @JvmField val contentfulProxyApi: ContentfulProxyApi,
    @JvmField val securePreferences: SecurePreferences,
    @JvmField val appPreferences: ApplicationPreferences,
    @JvmField val minimumVersionConfig: JalsaNorRemoteMinimumVersionConfig,
    @JvmField val httpClient: OkHttpClient,
    @JvmField val application: Application
) {

    /**
     * Errors with UpdateRequiredException when this build is older than the minimum version.
     */
    fun checkAppVersion(): Observable<Boolean> =
        Observable.fromCallable {
            val minimum = minimumVersionConfig.minimumVersion
            val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName
            if (minimum != null && versionName != null && Version.from(versionName) < minimum) {
                Log.d(TAG, "Update is required; min-version = $minimum")
                throw UpdateRequiredException()
            }
            true
        }

    /**
     * Signs in with e-mail and password or with a social provider's token, and saves the token.
     */
    fun login(info: AccountProviderInfo): Observable<OAuthToken> {
        val request = if (info.providerType == AccountProviderType.TYPE_EMAIL_PASS) {
            PasswordAuthRequest(info.email ?: "", info.password ?: "")
        } else {
            SocialAuthRequest(info.providerType.value, info.token, info.secret)
        }
        // A signed-in anonymous user sends its token, so the server can merge the accounts.
        val authorization = info.anonymousToken?.let { "Bearer $it" }
        return checkAppVersion()
            .flatMap { mPhoenixApi.login(request, authorization) }
            .doOnNext {
                Log.d(TAG, "Save token after login")
                securePreferences.saveToken(it)
            }
            .subscribeOn(Schedulers.io())
    }

    fun register(userRequest: UserRequest): Observable<UserResponse> =
        checkAppVersion().flatMap { mPhoenixApi.register(userRequest) }.subscribeOn(Schedulers.io())

    fun anonymousRegister(userRequest: UserRequest): Observable<UserResponse> =
        checkAppVersion().flatMap { mPhoenixApi.anonymousRegister(userRequest) }.subscribeOn(Schedulers.io())

    fun postResetPassword(email: String): Completable =
        checkAppVersion()
            .flatMapCompletable { mPhoenixApi.postResetPassword(ForgotPasswordRequest(email)) }
            .subscribeOn(Schedulers.io())

    /**
     * Returns the saved token while it is valid; otherwise trades the refresh token for a new one
     * and saves it. Without a saved token this errors, as there is nobody signed in.
     */
    fun refreshToken(): Observable<OAuthToken> =
        Observable.defer {
            val saved = securePreferences.savedToken
                ?: return@defer Observable.error<OAuthToken>(IOException("No saved token"))
            if (!saved.isExpired) {
                checkAppVersion().map { saved }
            } else {
                checkAppVersion()
                    .flatMap { mPhoenixApi.refreshAccessToken(RefreshTokenAuthRequest(saved.refreshToken ?: "")) }
                    .doOnNext { securePreferences.saveToken(it) }
            }
        }.subscribeOn(Schedulers.io())

    /**
     * Revokes the token on the server; the saved token is removed once the server has answered.
     */
    fun revokeAccessToken(token: OAuthToken): Completable =
        mPhoenixApi.revokeAccessToken(mapOf("access_token" to (token.accessToken ?: "")))
            .doOnComplete { securePreferences.saveToken(null) }
            .subscribeOn(Schedulers.io())

    fun getUser(): Observable<UserResponse> =
        refreshToken().flatMap { mPhoenixApi.getUser() }.subscribeOn(Schedulers.io())

    fun getIdentities(): Observable<List<IdentityResponse>> =
        refreshToken().flatMap { mPhoenixApi.getIdentities() }.subscribeOn(Schedulers.io())

    fun attachIdentity(type: AccountProviderType, id: String?, token: String?): Observable<IdentityResponse> =
        refreshToken()
            .flatMap { mPhoenixApi.postIdentity(IdentityRequest(type, id, token, null)) }
            .subscribeOn(Schedulers.io())

    fun detachIdentity(remoteId: String): Completable =
        refreshToken().flatMapCompletable { mPhoenixApi.deleteIdentity(remoteId) }.subscribeOn(Schedulers.io())

    /**
     * Reads one page of heads; callers page until a page comes back short.
     */
    fun getHeads(page: Int, size: Int): Observable<List<HeadResponse>> =
        refreshToken().flatMap { mPhoenixApi.getHeads(page, size) }.subscribeOn(Schedulers.io())

    /**
     * Uploads the image to the presigned location, then creates the head from the uploaded key.
     */
    fun uploadHead(file: File): Observable<HeadResponse> =
        refreshToken()
            .flatMap { mPhoenixApi.presignFileForUpload(PreSignMethod.Heads) }
            .map { uploadFile(file, it) }
            .flatMap { key -> mPhoenixApi.postHead(HeadRequest(HeadRequest.FileAsset(key))) }
            .subscribeOn(Schedulers.io())

    /**
     * Sends the head's jaw to the server; the server answers the updated head.
     */
    fun patchHead(head: Head): Observable<HeadResponse> =
        refreshToken().flatMap { mPhoenixApi.patchHead(head.remoteId ?: "", JawRequest(head)) }.subscribeOn(Schedulers.io())

    fun deleteHead(head: Head): Completable =
        refreshToken().flatMapCompletable { mPhoenixApi.deleteHead(head.remoteId ?: "") }.subscribeOn(Schedulers.io())

    /**
     * Reads one page of people; callers page until a page comes back empty.
     */
    fun getPersons(page: Int, size: Int): Observable<List<PersonResponse>> =
        refreshToken().flatMap { mPhoenixApi.getPersons(page, size) }.subscribeOn(Schedulers.io())

    fun getPerson(remoteId: String?): Observable<PersonResponse> =
        refreshToken().flatMap { mPhoenixApi.getPerson(remoteId ?: "") }.subscribeOn(Schedulers.io())

    fun postPerson(person: Person, head: Head): Observable<PersonResponse> =
        refreshToken().flatMap { mPhoenixApi.postPerson(PersonRequest(person, head)) }.subscribeOn(Schedulers.io())

    /**
     * Posts the person with all its heads' remote ids.
     */
    fun postPerson(person: Person, heads: List<Head>): Observable<PersonResponse> =
        refreshToken().flatMap { mPhoenixApi.postPerson(personRequest(person, heads)) }.subscribeOn(Schedulers.io())

    /**
     * Sends the person's fields and its heads' remote ids to the stored person.
     */
    fun patchPerson(person: Person, heads: List<Head>): Completable =
        refreshToken()
            .flatMapCompletable { mPhoenixApi.patchPerson(person.remoteId ?: "", personRequest(person, heads)) }
            .subscribeOn(Schedulers.io())

    fun deletePerson(remoteId: String?): Completable =
        refreshToken().flatMapCompletable { mPhoenixApi.deletePerson(remoteId ?: "") }.subscribeOn(Schedulers.io())

    /**
     * Sends the purchase of the SKU to the server to check; the server answers the subscription it
     * stored for it.
     */
    fun verifyPurchase(purchase: Purchase, sku: String, templateSlug: String?): Observable<SubscriptionResponse> =
        refreshToken()
            .flatMap { mPhoenixApi.validatePurchase(SubscriptionRequest(purchase.packageName, sku, purchase.purchaseToken, templateSlug)) }
            .subscribeOn(Schedulers.io())

    /**
     * Sends every search to the search proxy in one request; emits one CategoryData per search, in
     * the same order. Each kind of content asked for is a facet on the template group's name.
     */
    fun search(vararg queries: AlgoliaSearch): Observable<List<CategoryData>> =
        algoliaProxyApi.search(searchOptions(queries)).map { ProxySearchResultBuilder().build(it) }.subscribeOn(Schedulers.io())

    /**
     * The same request as search, answered with the proxy's own results, one per search in order.
     */
    fun searchResults(vararg queries: AlgoliaSearch): Observable<List<AlgoliaSearchResult>> =
        algoliaProxyApi.search(searchOptions(queries)).map { it.results }.subscribeOn(Schedulers.io())

    private fun searchOptions(queries: Array<out AlgoliaSearch>): Map<String, String> {
        val options = HashMap<String, String>()
        queries.forEachIndexed { index, search ->
            val query = AlgoliaProxyQuery(
                query = (search.searchMode as? SearchMode.Search)?.searchTerm ?: "",
                page = search.page,
                pageSize = search.resultsPerPage,
                indexName = search.indexName,
                facetFilters = listOf(search.includes.mapNotNull { TEMPLATE_GROUPS[it]?.let { group -> "templateGroupTypeName:${group.templateGroupTypeName}" } })
                    .filter { it.isNotEmpty() } + search.tagFilters.map { listOf("_tags:$it") }
            )
            options.putAll(query.toMap(index))
        }
        return options
    }

    /**
     * The category modules of the content page with this slug.
     */
    fun categories(slug: String): Observable<List<ContentfulProxyPageModules<ContentfulProxyModuleCategory>>> =
        contentfulProxyApi.getECardCategories(slug).map { it.data.attributes.pageModules }.subscribeOn(Schedulers.io())

    /**
     * Uploads the file to a location presigned for the method and answers its uploaded key.
     */
    fun uploadFile(file: File, method: PreSignMethod): Observable<FileUploadResult> =
        refreshToken()
            .flatMap { mPhoenixApi.presignFileForUpload(method) }
            .map { FileUploadResult(uploadFile(file, it)) }
            .subscribeOn(Schedulers.io())

    fun createMake(makeRequest: MakeRequest): Observable<MakeResponse> =
        refreshToken().flatMap { mPhoenixApi.createMake(makeRequest) }.subscribeOn(Schedulers.io())

    fun createMakeEvents(makeId: String): Completable =
        refreshToken().flatMapCompletable { mPhoenixApi.createMakeEvents(MakeEventRequest(makeId)) }

    private fun personRequest(person: Person, heads: List<Head>) = PersonRequest(
        heads.mapNotNull { it.remoteId },
        person.name,
        person.relation,
        person.birthday?.let(JJLog::formatToRemoteString),
        person.anniversary?.let(JJLog::formatToRemoteString),
        person.remoteId,
        person.defaultHead?.remoteId
    )

    /**
     * Posts the file as a form upload to the presigned "url"; every other presign entry is sent as
     * a form field before the file, as form uploads ignore fields after it. Returns the "key".
     */
    private fun uploadFile(file: File, presign: Map<String, String>): String {
        val url = presign["url"] ?: throw IOException("Presign answer has no url")
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            presign.filterKeys { it != "url" }.forEach { (k, v) -> addFormDataPart(k, v) }
            addFormDataPart("file", file.name, file.asRequestBody("image/png".toMediaType()))
        }.build()
        httpClient.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Upload failed with HTTP ${response.code}")
            }
        }
        return presign["key"] ?: throw IOException("Presign answer has no key")
    }

    companion object {
        const val TAG = "ApiService"

        private val TEMPLATE_GROUPS = mapOf(
            AlgoliaIncludes.ECARDS to TemplateGroupType.SY_VIDEO,
            AlgoliaIncludes.CLIPS to TemplateGroupType.SY_CLIP,
            AlgoliaIncludes.GIFS to TemplateGroupType.SY_GIF
        )
    }
}
