/*
 * Wraps the Phoenix and Messages REST clients behind Rx observables for login, registration,
 * heads, identities, makes and purchase checks. Most calls first go through refreshToken, which
 * renews an expired OAuth token held in SecurePreferences and, by default, runs checkAppVersion,
 * so an outdated app fails with UpdateRequiredException before the real request. File-based calls
 * ask Phoenix to sign each file, upload it straight to an S3 bucket through the shared
 * OkHttpClient, then post the upload result to Phoenix. useDataCenterForApi picks between the
 * deprecated Messages endpoints and the Phoenix ones.
 */
package com.jalsanor.android.messages.authentication.api;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.Utils;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.OAuthToken;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.model.DataWrapper;
import com.jalsanor.android.messages.model.errors.S3UploadException;
import com.jalsanor.android.messages.model.messages.CardVariation;
import com.jalsanor.android.messages.model.upload.FileUploadResult;
import com.jalsanor.android.messages.model.user.AuthRequest;
import com.jalsanor.android.messages.model.user.BasePhxMakeResponse;
import com.jalsanor.android.messages.model.user.CreateMakeMobileModel;
import com.jalsanor.android.messages.model.user.CreateMakeModel;
import com.jalsanor.android.messages.model.user.ForgotPasswordRequestModel;
import com.jalsanor.android.messages.model.user.Head;
import com.jalsanor.android.messages.model.user.Identity;
import com.jalsanor.android.messages.model.user.PhxMakeMobileResponse;
import com.jalsanor.android.messages.model.user.PhxMakeResponse;
import com.jalsanor.android.messages.model.user.PhxUpdateHeadJawcutModel;
import com.jalsanor.android.messages.model.user.PostHeadModel;
import com.jalsanor.android.messages.model.user.Subscription;
import com.jalsanor.android.messages.model.user.User;
import com.jalsanor.android.messages.model.user.ValidatePurchaseModel;
import com.jalsanor.android.messages.networking.response.MakeResponse;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.SecurePreferences;
import com.jalsanor.android.messages.utilities.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.solovyev.android.checkout.Purchase;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiService {

    /**
     * Receives the server's minimum version each time checkAppVersion reads one.
     */
    private final ApplicationPreferences appPreferences;
    private MessagesApi mMessagesApi;
    private final PhoenixApi mPhoenixApi;
    /**
     * Holds the OAuth token that login saves, refreshToken renews and revokeAccessToken deletes.
     */
    private final SecurePreferences securePreferences;
    /**
     * When non-null, getMinVersion emits this value instead of asking the server.
     */
    private Version mSimulateMinVersion;
    /**
     * Used only for the direct S3 upload, whose URL is built from the bucket name in the signature
     * rather than from an API client.
     */
    private final OkHttpClient mHttpClient;

    public ApiService(PhoenixApi phoenixApi,
                      MessagesApi messagesApi,
                      SecurePreferences securePreferences,
                      ApplicationPreferences appPreferences,
                      OkHttpClient httpClient) {
        mPhoenixApi = phoenixApi;
        mMessagesApi = messagesApi;
        this.securePreferences = securePreferences;
        this.appPreferences = appPreferences;
        mHttpClient = httpClient;
    }

    /**
     * Email providers log in with email and password; any other provider type is sent as a social
     * login with its token and secret. The version check runs first, and the token is saved before
     * it reaches the subscriber, so later refreshToken calls find it.
     */
    public Observable<OAuthToken> login(@NonNull AccountProviderInfo accountProviderInfo) {
        Observable<OAuthToken> loginObservable;
        if ("email".equals(accountProviderInfo.getProviderType())) {
            loginObservable = mPhoenixApi.login(AuthRequest.Factory.createPasswordLoginRequest(accountProviderInfo.getEmail(), accountProviderInfo.getPassword()));
        } else {
            loginObservable = mPhoenixApi.login(AuthRequest.Factory.createSocialLoginRequest(accountProviderInfo.getProviderType(), accountProviderInfo.getToken(), accountProviderInfo.getSecret()));
        }
        return checkAppVersion().flatMap(ignored -> loginObservable.doOnNext(token -> {
            Log.d("ApiService", "Save token after login");
            securePreferences.saveToken(token);
        }));
    }

    /**
     * Creates the account, logs in with the same email and password, and emits the created user
     * rather than the token. Helpers maps the errors after each step, so a failed registration and
     * a failed follow-up login reach the caller as separate errors.
     */
    public Observable<User> register(String email, String password, AccountProviderInfo accountProviderInfo) {
        User user = new User(email, password);
        Observable<User> registerObservable = mPhoenixApi.register(user)
                .onErrorResumeNext(e -> Observable.error(Helpers.tryMapRegistrationErrors(e)))
                .flatMap(createdUser -> login(new AccountProviderInfo("email", null, null, null, email, password))
                        .map(token -> createdUser))
                .onErrorResumeNext(e -> Observable.error(Helpers.tryMapLoginAfterRegistrationError(e)));
        // A non-null, non-email provider also gets its identity attached after login, and a
        // failure there is mapped together with the already created user.
        if (accountProviderInfo != null && !"email".equals(accountProviderInfo.getProviderType())) {
            registerObservable = registerObservable.flatMap(createdUser ->
                    mPhoenixApi.postIdentity(new Identity(accountProviderInfo.getProviderType(), accountProviderInfo.getUserId(), accountProviderInfo.getToken(), accountProviderInfo.getSecret()))
                            .onErrorResumeNext(e -> Observable.error(Helpers.tryMapAttachSocialError(e, createdUser)))
                            .map(identity -> createdUser));
        }
        // An effectively final copy is needed because registerObservable is reassigned above and
        // so cannot be captured by the lambda below.
        Observable<User> finalRegisterObservable = registerObservable;
        return checkAppVersion().flatMap(ignored -> finalRegisterObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }


    /**
     * Needs no saved token, so it runs only the version check, not refreshToken.
     */
    public Observable<Void> postResetPassword(String email) {
        return checkAppVersion().flatMap(ignored -> mPhoenixApi
                .postResetPassword(new ForgotPasswordRequestModel(email))
                .subscribeOn(Schedulers.io()));
    }

    /**
     * refreshToken makes sure the saved token is current before the request; the token it emits is
     * ignored, as in the other calls built this way.
     */
    public Observable<User> getUser() {
        return refreshToken()
                .flatMap(ignored -> mPhoenixApi.getUser())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Both branches emit a list of heads; the Messages branch unwraps it from a DataWrapper.
     */
    public Observable<List<Head>> getHeads() {
        return refreshToken()
                .flatMap(t -> useDataCenterForApi() ? getHeadsMsgs() : getHeadsPhx())
                .subscribeOn(Schedulers.io());
    }

    private Observable<List<Head>> getHeadsPhx() {
        return mPhoenixApi.getHeads();
    }

    @Deprecated
    private Observable<List<Head>> getHeadsMsgs() {
        return mMessagesApi.getHeads()
                .subscribeOn(Schedulers.io())
                .map(DataWrapper::getData);
    }

    public Observable<Head> setHeadJawcut(Head head) {
        return refreshToken()
                .flatMap(t -> useDataCenterForApi() ? setHeadJawcutMsgs(head) : setHeadJawcutPhx(head))
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    private Observable<Head> setHeadJawcutMsgs(Head head) {
        // The Messages endpoint takes only the jaw SVG, and the remote id is copied onto the
        // returned head so it matches the id that was sent.
        return mMessagesApi.putHead(head.getRemoteId(), head.jaw.svg)
                .map(headDataWrapper -> {
                    Head headFromServer = headDataWrapper.data;
                    headFromServer.setRemoteId(head.getRemoteId());
                    return headFromServer;
                });
    }

    private Observable<Head> setHeadJawcutPhx(Head head) {
        return mPhoenixApi.setHeadJawcut(head.getRemoteId(), new PhxUpdateHeadJawcutModel(head));
    }

    /**
     * offsetX and offsetY are sent only on the Messages path; the Phoenix path drops them.
     */
    public Observable<Head> postHead(String svgJaw, int offsetX, int offsetY, @NonNull File file) {
        return refreshToken()
                .flatMap(t -> useDataCenterForApi()
                        ? postHeadMsgs(file, svgJaw, offsetX, offsetY)
                        : postHeadPhx(file, svgJaw))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Signs the file, uploads it to S3, then registers the uploaded image as a head. When svgJaw
     * is non-null, a jawcut update is chained for the head that Phoenix returns.
     */
    private Observable<Head> postHeadPhx(File file, String svgJaw) {
        Observable<Head> result = signFileForUpload(file)
                .flatMap(fileSignature -> uploadFileToS3(file, fileSignature))
                .flatMap(fileUploadResult -> mPhoenixApi.postHead(
                        new PostHeadModel(fileUploadResult.fileName, fileUploadResult.image)));
        if (svgJaw != null) {
            result = result.flatMap(head -> setHeadJawcutPhx(head));
        }
        return result;
    }

    @Deprecated
    @NonNull
    private Observable<Head> postHeadMsgs(@NonNull File file, String svgJaw, int offsetX, int offsetY) {
        return mMessagesApi.postHead(
                        Helpers.createMultipartFormData("asset", file),
                        Helpers.createMultipartFormData(svgJaw),
                        Helpers.createMultipartFormData(Integer.toString(offsetX)),
                        Helpers.createMultipartFormData(Integer.toString(offsetY)))
                .map(response -> response.getData());
    }

    public Observable<Void> deleteHead(String headId) {
        return refreshToken()
                .flatMap(t -> useDataCenterForApi() ? deleteHeadMsgs(headId) : deleteHeadPhx(headId))
                .subscribeOn(Schedulers.io());
    }

    private Observable<Void> deleteHeadPhx(String headId) {
        return mPhoenixApi.deleteHead(headId);
    }

    @Deprecated
    private Observable<Void> deleteHeadMsgs(String headId) {
        return mMessagesApi.deleteHead(headId);
    }

    /**
     * Returns false, so every method that branches on it takes the Phoenix path.
     */
    private boolean useDataCenterForApi() {
        return false;
    }

    public Observable<List<Identity>> getIdentities() {
        return refreshToken()
                .flatMap(i -> mPhoenixApi.getIdentities())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Identity> addIdentity(String provider, String providerUid, String token, String providerPage) {
        return refreshToken()
                .flatMap(i -> mPhoenixApi.postIdentity(new Identity(provider, providerUid, token, providerPage)))
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> deleteIdentity(String id) {
        return refreshToken()
                .flatMap(i -> mPhoenixApi.deleteIdentity(id))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds form parameters in bracket notation and always posts them to the Messages API,
     * whichever way useDataCenterForApi points.
     */
    public Observable<MakeResponse>
    createMessageMake(String cardType, Head mainHead, String gender, String message, Rect messageBounds, int fontSize) {
        Map<String, Object> params = new HashMap<>();
        Long mainHeadRemoteId = null;
        params.put("template", cardType);

        // A remote id such as "123" becomes casting 123 with role rank 0; a non-numeric or null id
        // throws NumberFormatException here, and the make goes out without castings.
        try {
            mainHeadRemoteId = Long.parseLong(mainHead.remoteId);
        } catch (NumberFormatException ignored) {
            // Heads without a numeric remote id are sent without castings
        }

        if (mainHeadRemoteId != null) {
            params.put("castings[][head_id]", mainHeadRemoteId);
            params.put("castings[][role_rank]", 0);
        }

        if (null != gender) {
            params.put("filter", gender);
        }

        // A message of only spaces trims to empty and adds no message fields. Otherwise
        // messageBounds must be non-null, and its left, top, width and height define the text box.
        String trimmedMessage = message != null ? message.trim() : null;
        if (!TextUtils.isEmpty(trimmedMessage)) {
            params.put("message[content]", trimmedMessage);
            params.put("message[x]", messageBounds.left);
            params.put("message[y]", messageBounds.top);
            params.put("message[width]", messageBounds.width());
            params.put("message[height]", messageBounds.height());
            params.put("message[font]", "default");
            params.put("message[font_size]", fontSize);
        }

        return refreshToken()
                .flatMap(i -> mMessagesApi.createMake(params))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The wildcard return type lets the two branches emit different response classes.
     */
    public Observable<? extends BasePhxMakeResponse> createCardMake(
            CardVariation variation, Map<Integer, Head> castings, Bitmap thumbnail) {
        return refreshToken()
                .flatMap(t -> useDataCenterForApi()
                        ? createCardMakeMobile(variation, castings, thumbnail)
                        : createCardMakePhx(variation, castings, thumbnail));
    }

    @Deprecated
    private Observable<PhxMakeMobileResponse> createCardMakeMobile(
            CardVariation variation, Map<Integer, Head> castings, Bitmap thumbnail) {
        return mPhoenixApi.createMake(
                new CreateMakeMobileModel(variation.getShortName(), null, castings, thumbnail));
    }

    /**
     * Uploads two JPEGs, the thumbnail and a share version prepared by Utils, then posts the make
     * with both upload results. Observable.just evaluates saveToFile as soon as this method is
     * called, so the thumbnail file is written before the chain is subscribed.
     */
    private Observable<PhxMakeResponse> createCardMakePhx(
            CardVariation variation, Map<Integer, Head> castings, Bitmap thumbnail) {
        // 1. Save the thumbnail as JPEG
        return Observable.just(saveToFile(thumbnail, "make_card_thumb"))
                // 2. Create share_thumb
                .zipWith(Utils.prepareCardShareThumb(thumbnail, "make_card_share_thumb"),
                        (file, cardShareThumb) -> {
                            // The labels tag each file so its upload result can be found later,
                            // whatever order the uploads finish in.
                            List<Pair<String, File>> pairs = new ArrayList<>();
                            pairs.add(new Pair<>("thumb", file));
                            pairs.add(new Pair<>("share_thumb", cardShareThumb));
                            return pairs;
                        })
                // 3. Upload both files to S3
                .flatMap(Observable::from)
                .flatMap(thumb -> signFileForUpload(thumb.second)
                        .map(signature -> new Pair<>(thumb.first, signature))
                        .flatMap(fu -> uploadFileToS3(thumb.second, fu.second)
                                .map(fileUploadResult -> new Pair<String, FileUploadResult>(fu.first, fileUploadResult)))
                )
                // 4. Save these results as map
                .toMap(result -> result.first)
                .flatMap(files -> {
                    // flatMap lets uploads complete in any order, so results are found by label in
                    // the map from toMap. Each map value is the whole label/result pair, hence
                    // .second. Both keys exist once the chain gets here, because any failed upload
                    // ends it with an error first.
                    FileUploadResult thumb = files.get("thumb").second;
                    FileUploadResult shareThumb = files.get("share_thumb").second;
                    // 5. Post make to Phoenix
                    return mPhoenixApi.createMake(
                            new CreateMakeModel(variation.getShortName(), null, castings, thumb, shareThumb));
                });
    }

    /**
     * Writes the bitmap as a temporary JPEG named with the given prefix, using the application
     * context.
     */
    private File saveToFile(Bitmap thumbnail, String fileNamePrefix) {
        return Utils.saveBitmapAsTempJPEG(JJApp.getAppContext(), fileNamePrefix, thumbnail);
    }

    /**
     * Runs after refreshToken but without subscribeOn, so it executes on the thread chosen by the
     * subscriber or the API client.
     */
    public Observable<Void> createMakeEvents(String makeId) {
        return refreshToken()
                .flatMap(i -> mPhoenixApi.createMakeEvents(makeId));
    }

    /**
     * Skips refreshToken and the version check. The original purchase is paired with the returned
     * subscription so the caller can match the two.
     */
    public Observable<Pair<Subscription, Purchase>> verifyPurchase(Purchase purchase) {
        return mPhoenixApi.validatePurchase(new ValidatePurchaseModel(purchase.packageName, purchase.sku, purchase.token))
                .map(subscription -> new Pair<>(subscription, purchase));
    }

    /**
     * Fire-and-forget: the token is deleted only when the revoke call emits. Errors are swallowed,
     * which leaves the saved token in place.
     */
    public void revokeAccessToken(OAuthToken oAuthToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", oAuthToken.getAccessToken());
        mPhoenixApi.revokeAccessToken(params)
                .observeOn(Schedulers.io())
                .subscribe(i -> securePreferences.deleteToken(), err -> {
                });
    }

    /**
     * Checks the app version by default before any refresh.
     */
    Observable<OAuthToken> refreshToken() {
        return refreshToken(true);
    }

    Observable<OAuthToken> refreshToken(boolean needCheckAppVersion) {
        Observable<OAuthToken> obs;
        // An expired token is renewed with its refresh token, and the new one is saved before it
        // is emitted. A valid token is emitted unchanged with no network call.
        if (securePreferences.getSavedToken().isExpired()) {
            // With needCheckAppVersion false, emitting null right away skips the version check.
            obs = (needCheckAppVersion ? checkAppVersion() : Observable.just(null))
                    .flatMap(isNewVersion -> mPhoenixApi.refreshAccessToken(AuthRequest.Factory.createRefreshTokenRequest(securePreferences.getSavedToken().getRefreshToken())))
                    .doOnNext(securePreferences::saveToken);
        } else {
            obs = Observable.just(securePreferences.getSavedToken()).subscribeOn(Schedulers.io());
        }
        return obs;
    }

    /**
     * Emits a single null when the app may proceed, including when the server gives no minimum,
     * and fails with UpdateRequiredException otherwise.
     */
    public Observable<Void> checkAppVersion() {
        return getMinVersion()
                .flatMap(version -> {
                    if (version != null) {
                        // The app's own version is fixed here and compared with the server minimum
                        // through Version.isOlderThan.
                        Version appVersion = new Version("4.2.1");
                        Log.d("ApiService", "min-version = " + version);
                        if (appVersion.isOlderThan(version)) {
                            Log.d("ApiService", "Update is required");
                            // The minimum is stored before the error is raised, so it is still
                            // available in preferences after the failure.
                            appPreferences.setMinVersion(version.get());
                            return Observable.error(new UpdateRequiredException());
                        } else {
                            appPreferences.setMinVersion(version.get());
                        }
                    }
                    return Observable.just(null);
                });
    }

    @NonNull
    private Observable<Version> getMinVersion() {
        // A missing X-Min-Version header maps to null, which checkAppVersion lets through.
        return mSimulateMinVersion != null
                ? Observable.just(mSimulateMinVersion)
                : mMessagesApi.getMinVersion("YOUR_API_KEY", "YOUR_API_SECRET")
                .map(response -> {
                    Headers headers = response.headers();
                    return (headers.get("X-Min-Version") != null) ? new Version(headers.get("X-Min-Version")) : null;
                });
    }

    /**
     * The content type comes from the extension: "thumb.jpg" gives "image/jpg". For a name with no
     * dot, lastIndexOf returns -1, so the whole name follows "image/".
     */
    private Observable<Map<String, String>> signFileForUpload(@NonNull File file) {
        String fileName = file.getName();
        String contentType = "image/" + fileName.substring(fileName.lastIndexOf(".") + 1);
        long contentLength = file.length();
        return mPhoenixApi.signFileForUpload(fileName, contentType, contentLength);
    }

    /**
     * Every signature entry becomes a form field, and the file is added after them because S3 POST
     * uploads ignore fields that come after the file.
     */
    private Observable<? extends FileUploadResult> uploadFileToS3(File file, Map<String, String> fileSignature) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (String k : fileSignature.keySet()) {
            multipartBuilder.addFormDataPart(k, fileSignature.get(k));
        }
        // Add file
        multipartBuilder.addFormDataPart("file", "blob",
                RequestBody.create(MediaType.parse("image/png"), file));

        // The bucket named in the signature selects the S3 host.
        Request request = new Request.Builder()
                .url("https://" + fileSignature.get("bucket") + ".s3.amazonaws.com")
                .post(multipartBuilder.build())
                .build();

        // The call is built now but runs only on subscription. An OkHttp Call can execute only
        // once, so a second subscription to this observable fails.
        Call call = mHttpClient.newCall(request);
        return Observable.fromCallable(() -> {
            okhttp3.Response response = call.execute();
            try {
                // Only status 201 counts as success; any other code, even 200, throws
                // S3UploadException.
                if (response.isSuccessful() && response.code() == 201) {
                    // Keeps the second slash-separated segment of the signed key:
                    // "uploads/abc.jpg" gives "abc.jpg", so the key must contain a slash.
                    return new FileUploadResult(file.getName(), fileSignature.get("key").split("/")[1]);
                } else {
                    throw new S3UploadException("Failed to upload to s3");
                }
            } finally {
                // Closing in finally frees the connection on both the success path and the
                // exception path.
                response.close();
            }
        });
    }

}
