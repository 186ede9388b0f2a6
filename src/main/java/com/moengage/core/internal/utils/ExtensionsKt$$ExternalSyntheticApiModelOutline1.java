/*
 * Thin static pass-throughs to Android platform APIs: querying and looking up packages on a
 * PackageManager, finding a view's back-press dispatcher and registering or unregistering a back
 * callback on it, and reading a typed parcelable from a Bundle. Except for the flags factory, each
 * method only forwards its arguments to one platform call and returns that call's result, so the
 * caller supplies the manager, dispatcher, view or bundle.
 */
package com.moengage.core.internal.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import com.moengage.inapp.internal.engine.ViewEngineUtilsKt$addOnBackInvokedCallback$2$$ExternalSyntheticLambda5;
import com.raltetia.roktsdk.PartnerDataInfo;

import java.util.List;

public abstract class ExtensionsKt$$ExternalSyntheticApiModelOutline1 {
    /**
     * Wraps the flag value 131072 in a ResolveInfoFlags object, ready to pass to
     * queryIntentContentProvidersCompat.
     */
    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(131072L);
    }

    public static List queryIntentContentProvidersCompat(PackageManager packageManager, Intent intent, PackageManager.ResolveInfoFlags resolveInfoFlags) {
        return packageManager.queryIntentContentProviders(intent, resolveInfoFlags);
    }

    public static void unregisterBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, ViewEngineUtilsKt$addOnBackInvokedCallback$2$$ExternalSyntheticLambda5 callback) {
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback);
    }

    /**
     * The platform call throws NameNotFoundException when no package with that name is installed,
     * and it propagates unchanged to the caller.
     */
    public static PackageInfo getPackageInfoCompat(PackageManager packageManager, String str, PackageManager.PackageInfoFlags packageInfoFlags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, packageInfoFlags);
    }

    public static OnBackInvokedDispatcher findBackDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    /**
     * Uses the class-typed Bundle.getParcelable, which returns null when the PARTNER_ID key is
     * absent.
     */
    public static Object getParcelablePartnerData(Bundle bundle) {
        return bundle.getParcelable("PARTNER_ID", PartnerDataInfo.class);
    }

    /**
     * Priority 0 is the dispatcher's default priority; pass the same callback instance to
     * unregisterBackCallback to remove it.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, ViewEngineUtilsKt$addOnBackInvokedCallback$2$$ExternalSyntheticLambda5 callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
