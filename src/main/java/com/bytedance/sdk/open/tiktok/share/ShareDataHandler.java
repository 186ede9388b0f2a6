/*
 * Turns an incoming Bundle into an authorization or share request or response object and hands it
 * to the caller's IApiEventHandler. The classId given to the constructor picks the family: a
 * nonzero value accepts types 1 (authorization request) and 2 (authorization response), while zero
 * accepts types 3 (share request) and 4 (share response). handle returns false for any other type,
 * without calling the handler, and returns true after exactly one onReq or onResp call. Values
 * come from Bundle getters, so a missing key yields null, or the numeric default, in the built
 * object.
 */
package com.bytedance.sdk.open.tiktok.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization$Request;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization$Response;
import com.bytedance.sdk.open.tiktok.base.AnchorObject;
import com.bytedance.sdk.open.tiktok.base.MicroAppInfo;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class ShareDataHandler {
    /**
     * Fixed at construction; only the zero versus nonzero distinction matters to handle.
     */
    public final int classId;

    public ShareDataHandler(int i) {
        this.classId = i;
    }

    /**
     * The bundle must be non-null, since it is read at once in every accepted branch; e.g. classId
     * 0 with type 1 falls through to the share checks and returns false.
     */
    public final boolean handle(int i, Bundle bundle, IApiEventHandler iApiEventHandler) {
        if (this.classId != 0) {
            if (i == 1) {
                Authorization$Request request = new Authorization$Request();
                request.callerPackage = bundle.getString("_bytedance_params_type_caller_package");
                bundle.getString("__bytedance_base_caller_version");
                bundle.getBundle("_bytedance_params_extra");
                request.callerLocalEntry = bundle.getString("_bytedance_params_from_entry");
                request.state = bundle.getString("_bytedance_params_state");
                request.clientKey = bundle.getString("_bytedance_params_client_key");
                request.redirectUri = bundle.getString("_bytedance_params_redirect_uri");
                request.scope = bundle.getString("_bytedance_params_scope");
                request.optionalScope0 = bundle.getString("_bytedance_params_optional_scope0");
                request.optionalScope1 = bundle.getString("_bytedance_params_optional_scope1");
                request.language = bundle.getString("language");
                // Strips only plain spaces, so "a, b" becomes "a,b"; tabs and other whitespace
                // stay, and a null scope is left null.
                String str = (String) request.scope;
                if (str != null) {
                    request.scope = str.replace(" ", "");
                }
                String str2 = (String) request.optionalScope1;
                if (str2 != null) {
                    request.optionalScope1 = str2.replace(" ", "");
                }
                String str3 = (String) request.optionalScope0;
                if (str3 != null) {
                    request.optionalScope0 = str3.replace(" ", "");
                }
                iApiEventHandler.onReq(request);
            } else if (i != 2) {
                return false;
            } else {
                Authorization$Response response = new Authorization$Response();
                // getInt gives 0 when the error code key is absent, so a missing code reads the
                // same as code 0.
                response.version = bundle.getInt("_bytedance_params_error_code");
                response.identityHash = bundle.getString("_bytedance_params_error_msg");
                response.legacyIdentityHash = bundle.getBundle("_bytedance_params_extra");
                response.authCode = bundle.getString("_bytedance_params_authcode");
                response.state = bundle.getString("_bytedance_params_state");
                response.grantedPermissions = bundle.getString("_bytedance_params_granted_permission");
                iApiEventHandler.onResp(response);
            }
            return true;
        } else if (i == 3) {
            Share$Request request2 = new Share$Request();
            request2.callerPackage = bundle.getString("_bytedance_params_type_caller_package");
            bundle.getString("__bytedance_base_caller_version");
            bundle.getBundle("_bytedance_params_extra");
            request2.callerLocalEntry = bundle.getString("_bytedance_params_from_entry");
            bundle.getString("_aweme_open_sdk_params_caller_package");
            bundle.getString("_aweme_open_sdk_params_caller_local_entry");
            request2.state = bundle.getString("_aweme_open_sdk_params_state");
            request2.clientKey = bundle.getString("_aweme_open_sdk_params_client_key");
            // A missing scene key falls back to 0 rather than failing.
            request2.targetSceneType = bundle.getInt("_aweme_open_sdk_params_target_landpage_scene", 0);
            request2.hashTagList = bundle.getStringArrayList("_aweme_open_sdk_params_hashtag_list");
            String string2 = bundle.getString("_dyobject_identifier_");
            // A null or empty identifier skips the media lookup entirely and the request carries
            // no media object.
            if (string2 != null && string2.length() > 0) {
                try {
                    // replace rewrites every occurrence, so "x.sdk.Y" becomes "x.sdk.account.Y".
                    if (string2.contains("sdk")) {
                        string2 = string2.replace("sdk", "sdk.account");
                    }
                    // The false argument loads the class without running its static initializers.
                    Class.forName(string2, false, ShareDataHandler.class.getClassLoader());
                    // The loaded class is never of a supported media type
                    throw new ClassCastException();
                } catch (Exception e) {
                    // Catching Exception covers both a class that cannot be found and the cast
                    // failure above; either way only a log line is written and the request is
                    // still sent.
                    Log.e("AWEME.SDK.MediaContent", "get media object from bundle failed: unknown ident " + string2 + ", ex = " + e.getMessage());
                }
            }
            String string3 = bundle.getString("_aweme_open_sdk_params_micro_app_info");
            try {
                // An empty or missing string leaves microAppInfo unset without trying to parse.
                if (!TextUtils.isEmpty(string3)) {
                    request2.microAppInfo = new Gson().fromJson(string3, MicroAppInfo.class);
                }
            } catch (JsonSyntaxException e2) {
                // Malformed JSON is printed and swallowed, so the request still reaches the
                // handler without micro app info.
                e2.printStackTrace();
            }
            String string4 = bundle.getString("_aweme_open_sdk_params_anchor_info");
            try {
                if (!TextUtils.isEmpty(string4)) {
                    // Same pattern as the micro app info: a parse failure leaves anchorObject
                    // unset and does not stop dispatch.
                    request2.anchorObject = new Gson().fromJson(string4, AnchorObject.class);
                }
            } catch (JsonSyntaxException e3) {
                e3.printStackTrace();
            }
            // Defaults to 0 when the format key is absent.
            request2.shareFormat = bundle.getInt("_aweme_open_sdk_params_share_format");
            iApiEventHandler.onReq(request2);
        } else if (i != 4) {
            return false;
        } else {
            Share$Response response2 = new Share$Response();
            // The error code and message use the share-specific key prefix, while the extra bundle
            // reuses the authorization prefix.
            response2.version = bundle.getInt("_aweme_open_sdk_params_error_code");
            response2.identityHash = bundle.getString("_aweme_open_sdk_params_error_msg");
            response2.legacyIdentityHash = bundle.getBundle("_bytedance_params_extra");
            bundle.getString("_aweme_open_sdk_params_state");
            bundle.getInt("_aweme_open_sdk_params_sub_error_code", -1000);
            iApiEventHandler.onResp(response2);
        }
        return true;
    }
}
