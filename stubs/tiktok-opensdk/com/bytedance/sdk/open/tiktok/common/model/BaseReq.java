// Stand-in for the TikTok open SDK (not served by Maven Central): a request sent to or received from the TikTok app.
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseReq {

    public String callerLocalEntry;

    public abstract int getType();
}
