/*
 * Gathers stateless static helpers used across the app. They cover Timber logging wrappers, most
 * of which do nothing when no tree is planted, and date formatting for remote and local strings.
 * Others grant URI permissions, check connectivity, launch the store page for rating, and add an
 * RxJava retry operator for I/O failures. The rest adjust view margins so content sits above the
 * navigation bar. The object holds no fields, so each helper takes everything it needs as
 * arguments.
 */
package com.jalsanor.android.messages.utilities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.core.net.toUri
import com.jalsanor.android.messages.data.ApplicationPreferences
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

object JJLog {

    @JvmStatic
    fun w(tag: String, message: String?) {
        // Timber.tag applies only to the next log call, so tag and log must stay adjacent; the
        // treeCount check skips both when no tree is planted.
        if (Timber.treeCount > 0) {
            Timber.tag(tag)
            Timber.w(message)
        }
    }

    @JvmStatic
    fun e(e: java.lang.Exception) {
        // Unlike the other wrappers, this logs without a treeCount check or an explicit tag.
        Timber.e(e)
    }

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag)
            Timber.e(throwable, message)
        }
    }

    @JvmStatic
    fun d(tag: String, message: String?) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag)
            Timber.d(message)
        }
    }

    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun formatToRemoteString(date: Date): String {
        // Keeps only year, month and day, formatted in the device's default time zone.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }

    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun formatToString(date: Date): String {
        // The Z pattern letter appends the zone offset without a colon, such as +0100.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date)
    }

    @JvmStatic
    fun getNormalizedTag(tag: String): String {
        // A 25-character tag keeps its first 21 characters and becomes 23 characters with the
        // brackets; shorter tags are only bracketed.
        return ("[" + (if (tag.length > 21) tag.substring(0, 21) else tag) + "]")
    }

    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun dateWithTodayYear(date: Date): String {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The date's own year is dropped and replaced by the current calendar year; month, day,
        // time and offset still come from the date.
        return currentYear.toString() + SimpleDateFormat("-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date)
    }

    @JvmStatic
    fun grantReadWritePermissions(
        context: Context,
        intent: Intent,
        uri: Uri
    ) {
        // The flags on the intent cover whichever app finally receives it, and the loop below also
        // grants the URI to every package that can handle the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // MATCH_DEFAULT_ONLY limits results to activities accepting CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null active network reads as disconnected.
        return networkInfo != null && networkInfo.isConnected
    }

    @JvmStatic
    fun rateApp(
        context: Context,
        applicationPreferences: ApplicationPreferences,
    ) {
        // The never-ask flag is written before any launch, so it stays set even if both launches
        // fail.
        applicationPreferences.prefs.edit {
            putBoolean(
                "JalsaNor.Prefs.RateApp.NeverAsk",
                true
            )
        }
        val uri = "market://details?id=" + context.packageName
        val goToMarket = Intent(Intent.ACTION_VIEW, uri.toUri())
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        // If no app handles the market: scheme, the web store URL is opened instead; an exception
        // from that second launch is not caught here.
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    ("http://play.google.com/store/apps/details?id=" + context.packageName).toUri()
                )
            )
        }
    }

    // Retries the source after an I/O failure, waiting a little longer after each attempt.
    fun <T> Observable<T>.retryOnNetworkFailure(
        scheduler: Scheduler = Schedulers.computation(),
    ): Observable<T> {
        // zipWith over range(1, 4) allows three retries, delayed 1, 2 and 3 seconds. A fourth
        // error is rethrown, so the result ends with that error.
        return this
            .retryWhen { errors ->
                errors.zipWith(
                    Observable.range(1, 4),
                    BiFunction { throwable: Throwable, attempt: Int -> throwable to attempt },
                )
                    .flatMap { (throwable, attempt) ->
                        when {
                            // Example: an IOException on the second failure pairs with attempt 2
                            // and waits 2 seconds before resubscribing; any other throwable is
                            // passed on at once, with no retry.
                            throwable is IOException && attempt <= 3 -> {
                                Observable.timer(
                                    attempt.toLong(),
                                    TimeUnit.SECONDS,
                                    scheduler
                                )
                            }

                            else -> {
                                Observable.error<Long>(throwable)
                            }
                        }
                    }
            }
    }

    @JvmStatic
    fun setMarginBottom(
        marginBottom: Int,
        v: View,
    ) {
        // The view's layout params must be MarginLayoutParams or the cast throws; assigning them
        // back requests a new layout.
        val params = v.layoutParams as MarginLayoutParams
        params.bottomMargin = marginBottom
        v.layoutParams = params
    }

    @JvmStatic
    fun setMarginTop(
        marginTop: Int,
        v: View,
    ) {
        // Same precondition as setMarginBottom: the params must be MarginLayoutParams.
        val params = v.layoutParams as MarginLayoutParams
        params.topMargin = marginTop
        v.layoutParams = params
    }

    @JvmStatic
    fun setupNavigationBar(
        vRoot: CoordinatorLayout,
        vNavContainer: FrameLayout?,
        vContainer: CoordinatorLayout,
        window: Window,
        theme: Resources.Theme,
    ) {
        // On every inset dispatch, the bottom system inset becomes the bottom margin of both
        // containers; a 48-pixel navigation bar gives each a 48-pixel margin.
        vRoot.setOnApplyWindowInsetsListener { _, windowInsets ->
            val bottomMargin = windowInsets.systemWindowInsetBottom
            val navigationBarColor = TypedValue()
            // The theme's navigationBarColor is resolved again on each dispatch, following
            // references to the final value, and its data is applied to the window.
            theme.resolveAttribute(android.R.attr.navigationBarColor, navigationBarColor, true)
            window.navigationBarColor = navigationBarColor.data
            if (vNavContainer != null) {
                JJLog.setMarginBottom(
                    bottomMargin,
                    vNavContainer,
                )
            }
            JJLog.setMarginBottom(
                bottomMargin,
                vContainer,
            )
            // The listener returns the root's own default inset handling, so the root keeps its
            // usual behaviour after the margins are set.
            vRoot.onApplyWindowInsets(windowInsets)
        }
    }
}
