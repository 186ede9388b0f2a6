/*
 * Routes calls from several callback interfaces to one wrapped target. The constructor stores a
 * target object and an integer id, and each interface method casts the target to the type that id
 * selects, then invokes it. The single-argument accept, apply and test switch on id, while the
 * two-argument apply, a() and onActivityResult ignore id and each assume one fixed target type.
 * Nothing checks at construction that the target matches the id, so a mismatched pair fails with
 * ClassCastException only when the callback fires.
 */
package com.jalsanor.app.features.search.categories;

import android.content.Context;
import android.os.Bundle;
import androidx.activity.result.ActivityResultCallback;
import androidx.room.RoomDatabase$$ExternalSyntheticLambda3;
import androidx.room.RoomDatabase$createConnectionManager$2;
import androidx.room.util.SQLiteConnectionUtil;
import com.facebook.AccessTokenManager$$ExternalSyntheticLambda0;
import com.google.firebase.messaging.ProxyNotificationInitializer$$ExternalSyntheticLambda3;
import com.jalsanor.app.features.search.SearchActivity$$ExternalSyntheticLambda1;
import com.moengage.inapp.internal.Evaluator$$ExternalSyntheticLambda23;
import com.moengage.platform.internal.resources.PlatformResources;
import com.moengage.pushbase.internal.action.ClickHandler$$ExternalSyntheticLambda5;
import com.moengage.pushbase.internal.activity.PermissionActivity;
import com.moengage.pushbase.internal.activity.PermissionActivity$$ExternalSyntheticLambda0;
import com.mparticle.internal.ConfigManager;
import com.mparticle.m0;
import io.ktor.client.HttpClient$$ExternalSyntheticLambda0;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import okio.Path$Companion;

/**
 * Shared callback adapter; {@code id} selects which wrapped callback in {@code target} is run.
 */
final public class SearchCategoriesLambda0 implements Predicate, BiFunction, Consumer, Function, ActivityResultCallback, m0 {

    /**
     * Fixed at construction; any value not listed in a switch falls to that switch's default
     * branch rather than failing.
     */
    public final int id;
    public final Object target;

    /**
     * Note the argument order: target first, id second.
     */
    public SearchCategoriesLambda0(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    public final void accept(Object obj) {
        // Ids 1, 6, 14 and 16 expect an Evaluator target, ids 5 and 8 a SearchActivity one, and
        // ids 13 and 15 an HttpClient one.
        switch (this.id) {
            case 1:
                ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj);
                return;
            case 5:
                ((SearchActivity$$ExternalSyntheticLambda1) this.target).invoke(obj);
                return;
            case 6:
                ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj);
                return;
            case 8:
                ((SearchActivity$$ExternalSyntheticLambda1) this.target).invoke(obj);
                return;
            case 13:
                ((HttpClient$$ExternalSyntheticLambda0) this.target).invoke(obj);
                return;
            case 14:
                ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj);
                return;
            case 15:
                ((HttpClient$$ExternalSyntheticLambda0) this.target).invoke(obj);
                return;
            case 16:
                ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj);
                return;
            // Every other id lands here, so an id meant for apply or test would cast the target to
            // this type.
            default:
                ((RoomDatabase$$ExternalSyntheticLambda3) this.target).invoke(obj);
                return;
        }
    }

    public final Object apply(Object obj) {
        // Ids 2 and 7 share the Evaluator branch with the default; only 9 and 10 expect an
        // HttpClient target.
        switch (this.id) {
            case 2:
                return ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj);
            case 7:
                return ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj);
            case 9:
                return ((HttpClient$$ExternalSyntheticLambda0) this.target).invoke(obj);
            case 10:
                return ((HttpClient$$ExternalSyntheticLambda0) this.target).invoke(obj);
            default:
                return ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj);
        }
    }

    public final boolean test(Object obj) {
        switch (this.id) {
            case 3:
                // The invoked result is unboxed, so a null result throws NullPointerException and
                // a non-Boolean one throws ClassCastException.
                return ((Boolean) ((Evaluator$$ExternalSyntheticLambda23) this.target).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((SearchActivity$$ExternalSyntheticLambda1) this.target).invoke(obj)).booleanValue();
        }
    }

    /**
     * Ignores id; the target must be a ConfigManager.
     */
    public final void a() {
        ConfigManager.$r8$lambda$pDfwuGFZDv1HPUniJYA_wllnNZY((ConfigManager) this.target);
    }

    public final void onActivityResult(Object obj) {
        PermissionActivity permissionActivity = (PermissionActivity) this.target;
        // obj must be a non-null Boolean carrying the granted flag, or unboxing throws before the
        // try block is entered.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        try {
            // The flag is handed to an executor task first, so that task runs whichever branch
            // follows.
            PlatformResources.getExecutor().execute(new AccessTokenManager$$ExternalSyntheticLambda0(booleanValue));
            if (booleanValue) {
                Path$Companion.record_EnFJDm0$default(0, null, null, new PermissionActivity$$ExternalSyntheticLambda0(permissionActivity, 7), 7);
                Context applicationContext = permissionActivity.getApplicationContext();
                // Granted path: the application context and the launching intent's extras go to
                // onPermissionGranted$default.
                SQLiteConnectionUtil.onPermissionGranted$default(applicationContext, permissionActivity.getIntent().getExtras());
            } else {
                Path$Companion.record_EnFJDm0$default(0, null, null, new PermissionActivity$$ExternalSyntheticLambda0(permissionActivity, 8), 7);
                Context applicationContext2 = permissionActivity.getApplicationContext();
                Bundle extras = permissionActivity.getIntent().getExtras();
                // This has its own try block, so a failure in the denied-path work is recorded
                // here and the activity still finishes.
                try {
                    Path$Companion.record_EnFJDm0$default(0, null, null, new ClickHandler$$ExternalSyntheticLambda5(26), 7);
                    // Submits the denied-path task with false, the application context and the
                    // same extras.
                    PlatformResources.getExecutor().submit(new ProxyNotificationInitializer$$ExternalSyntheticLambda3(applicationContext2, false, extras, 1));
                } catch (Throwable th) {
                    Path$Companion.record_EnFJDm0$default(1, th, null, new ClickHandler$$ExternalSyntheticLambda5(26), 4);
                }
            }
            Path$Companion.record_EnFJDm0$default(0, null, null, new PermissionActivity$$ExternalSyntheticLambda0(permissionActivity, 9), 7);
            // Reached after either branch; if anything above throws, the outer catch runs instead
            // and the activity is not finished.
            permissionActivity.finish();
        } catch (Throwable th) {
            Path$Companion.record_EnFJDm0$default(1, th, null, new PermissionActivity$$ExternalSyntheticLambda0(permissionActivity, 10), 4);
        }
    }

    public final Object apply(Object obj, Object obj2) {
        // The two-argument apply ignores id and always expects a
        // RoomDatabase$createConnectionManager$2 target.
        return ((RoomDatabase$createConnectionManager$2) this.target).invoke(obj, obj2);
    }
}
