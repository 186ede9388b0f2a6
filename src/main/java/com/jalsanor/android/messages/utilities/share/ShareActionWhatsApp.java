/*
 * Shares a file to one app picked by package name and emits whether that app was launched. invoke
 * builds a share intent for the format's MIME type and chooses a package from classId.
 * findComponent then scans the activities that can take that intent for the first one in that
 * package. When one is found, the intent is pinned to it, read/write access to the URI is granted,
 * and it is started for result with a request code that also comes from classId. If no match is
 * found, the app is not launched and invoke emits false.
 */
package com.jalsanor.android.messages.utilities.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.export.ExportFormat;

import java.util.List;

import io.reactivex.Observable;

/**
 * Shares to one app picked by package name: WhatsApp, Messenger or Instagram
 */
public final class ShareActionWhatsApp {
    public static final String TAG = JJLog.getNormalizedTag("ShareActionByPackage");
    /**
     * Selects both the target package and the request code: 0 gives com.whatsapp with code 3, 1
     * gives com.facebook.orca with code 2, and any other value gives com.instagram.android with
     * code 1.
     */
    public final int classId;

    public final Activity mActivity;

    public ShareActionWhatsApp(Activity activity, int classId) {
        this.classId = classId;
        mActivity = activity;
    }

    public Observable<Boolean> invoke(ExportFormat format, Uri imageUri) {
        Intent shareIntent = ShareIntent.getIntent(format.mimeType, imageUri);

        String[] packageNames;

        switch (this.classId) {
            case 0:
                packageNames = new String[]{"com.whatsapp"};
                break;
            case 1:
                packageNames = new String[]{"com.facebook.orca"};
                break;
            default:
                packageNames = new String[]{"com.instagram.android"};
        }

        // Returns null when no activity from the listed packages can handle the intent, for
        // example when the app is not installed.
        ComponentName componentName = this.findComponent(shareIntent, packageNames);
        if (componentName == null) {
            // if app not found
            shareIntent = null;
        } else {
            shareIntent.setComponent(componentName);
        }

        // Checks again that the now explicit intent resolves, so startActivityForResult is only
        // reached for a component the package manager can find.
        if (shareIntent != null && shareIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            // Grants access before the activity starts, so the target app can open imageUri.
            JJLog.grantReadWritePermissions(mActivity, shareIntent, imageUri);

            // setFlags replaces any flags already on the intent rather than adding to them.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            JJLog.d(TAG, "Start activity for result: " + shareIntent + "; uri: " + imageUri);
            int requestCode;

            switch (this.classId) {
                case 0:
                    requestCode = 3;
                    break;
                case 1:
                    requestCode = 2;
                    break;
                default:
                    requestCode = 1;
            }
            // The caller's onActivityResult tells the apps apart by this request code (3, 2 or 1).
            mActivity.startActivityForResult(shareIntent, requestCode);

            // The activity has already started during invoke, not on subscription; the Observable
            // only reports that it did.
            return Observable.just(true);
        }

        return Observable.just(false);
    }

    public ComponentName findComponent(Intent shareIntent, String[] activityPackageArray) {
        PackageManager packageManager = mActivity.getPackageManager();
        // Flags 0 means no extra match filtering; the list comes back in the package manager's
        // order.
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo app : activityList) {
            String packageName = app.activityInfo.applicationInfo.packageName;
            String activityName = app.activityInfo.name;

            JJLog.d(TAG, "Check if " + packageName + " suits for sharing");
            for (String activityPackage : activityPackageArray) {
                // Matching is exact and case sensitive, and the first matching activity wins, even
                // if that package has several.
                if (packageName.contentEquals(activityPackage)) {
                    return new ComponentName(packageName, activityName);
                }
            }
        }
        return null;
    }
}
