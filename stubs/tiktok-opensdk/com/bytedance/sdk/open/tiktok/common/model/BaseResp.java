// Stand-in for the TikTok open SDK (not served by Maven Central): a response from the TikTok app.
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseResp {

    public static final int OK = 0;

    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == OK;
    }

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
