// Stand-in for the TikTok open SDK (not served by Maven Central): the sign-in request and its response.
package com.bytedance.sdk.open.tiktok.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

/**
 * Request and Response are rebuilt from a Bundle by fixed keys; a Bundle without an error code
 * gives -1, which is not OK, so isSuccess() is then false.
 */
public class Authorization {

    public static class Request extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TikTokOpenApi.TYPE_AUTH_REQUEST;
        }

        public static Request fromBundle(Bundle bundle) {
            Request request = new Request();
            request.scope = bundle.getString("tiktok.open.scope");
            request.state = bundle.getString("tiktok.open.state");
            return request;
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions;

        @Override
        public int getType() {
            return TikTokOpenApi.TYPE_AUTH_RESPONSE;
        }

        public static Response fromBundle(Bundle bundle) {
            Response response = new Response();
            response.errorCode = bundle.getInt("tiktok.open.error_code", -1);
            response.errorMsg = bundle.getString("tiktok.open.error_msg");
            response.authCode = bundle.getString("tiktok.open.auth_code");
            response.state = bundle.getString("tiktok.open.state");
            response.grantedPermissions = bundle.getString("tiktok.open.granted_permissions");
            return response;
        }
    }
}
