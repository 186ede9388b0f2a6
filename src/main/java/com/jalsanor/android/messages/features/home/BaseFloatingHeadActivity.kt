/*
 * Shows a floating head image over a screen and runs click actions routed through it. onCreate
 * takes shared services from the app's Dagger component and binds the head view to a
 * FloatingHeadDisplayer. It then loads the active head's bitmap through Glide each time the view
 * model publishes one. onResume asks for the active head again. Clicks pass through one subject
 * that is subscribed in onStart and disposed in onStop. Whether the head is shown is kept across
 * recreation as a saved boolean.
 */
package com.jalsanor.android.messages.features.home

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.widget.ImageView

import androidx.activity.viewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.DaggerAppComponent.AppComponentImpl
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.analytics.PerformanceAnalytics

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

abstract class BaseFloatingHeadActivity : BaseActivity() {

    lateinit var mCurrentHeadView: ImageView

    var mHeadDisplayer : FloatingHeadDisplayer? = null

    /**
     * Set in onStart and disposed in onStop; it is null before the first onStart.
     */
    var mClickDisposable: Disposable? = null

    val defaultHeadViewModel: DefaultHeadViewModel by viewModels { viewModelProviderFactory }

    /**
     * PublishSubject does not replay, so items emitted while stopped, when no subscription exists,
     * are lost.
     */
    val clickSubject : PublishSubject<Any> = PublishSubject.create()

    companion object {

        @JvmField
        val TAG: String = JJLog.getNormalizedTag(BaseFloatingHeadActivity::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent: AppComponentImpl = JJApp.getAppComponent(this)
        eventBus = appComponent.providesEventBusProvider.get() as EventBus
        analyticsHelper = appComponent.analyticsHelperProvider.get() as AnalyticsHelper
        appComponent.provideFirebaseCrashlyticsProvider.get() as FirebaseCrashlytics
        preferences = appComponent.provideApplicationPreferencesProvider.get() as ApplicationPreferences
        accountManager = appComponent.accountManagerProvider.get() as AccountManager
        headManager = appComponent.headManagerProvider.get() as HeadManager
        jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get() as PerformanceAnalytics

        // The layout must already be set, before this call, with a view of this id; findViewById
        // runs right after super.onCreate.
        mCurrentHeadView = findViewById(R.id.current_head) as ImageView
        mHeadDisplayer = FloatingHeadDisplayer(mCurrentHeadView)

        // Only a recreated activity hides the head here; a missing key reads as false, so it is
        // also hidden then.
        if (savedInstanceState != null) {
            val showHead = savedInstanceState.getBoolean("out_state_show_head", false)
            if (!showHead) {
                mHeadDisplayer?.hide(false)
            }
        }

        // The floating head shows the active head's image
        defaultHeadViewModel.defaultHeadLiveData.observe(this) { head ->
            Glide.with(this).asBitmap().load(head?.imageUrl).into(mHeadTarget)
        }

        // The view itself is emitted, so a head click starts the shared one-second throttle window
        // and can suppress a ContentClickEvent that follows within that second.
        mCurrentHeadView.setOnClickListener { clickSubject.onNext(it) }
    }

    override fun onResume() {
        super.onResume()
        // The result arrives through the LiveData observed in onCreate, which reloads the bitmap.
        defaultHeadViewModel.getActiveHead()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops everything the superclass saved, so the bundle holds only the
        // show-head flag.
        outState.clear()
        // A null displayer saves false, which hides the head on recreation.
        val showHead = mHeadDisplayer?.isShown ?: false
        outState.putBoolean("out_state_show_head", showHead)
    }

    override fun onStart() {
        super.onStart()
        // Only the first click in each one-second window passes; clicks at 0, 300 and 1200 ms log
        // twice, at 0 and 1200. Content clicks carry the action to run, and it runs on the main
        // thread.
        mClickDisposable = clickSubject.throttleFirst(1000, TimeUnit.MILLISECONDS).doOnNext { Log.d(TAG, "Head clicked") }
            .ofType(ContentClickEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                Log.d(TAG, "ProcessClick event")
                event.clickRunnable.run()
            }
    }

    final override fun onStop() {
        super.onStop()
        mClickDisposable?.let {
            if (!it.isDisposed) {
                // Disposing here pairs with the subscribe in onStart, so each start creates
                // exactly one live subscription.
                it.dispose()
            }
        }
    }

    fun revealCurrentHead() {
        // Does nothing when the displayer is null or the head is already shown.
        if (mHeadDisplayer != null && !mHeadDisplayer!!.isShown) {
            mHeadDisplayer!!.show()
        }
    }

    /**
     * Glide reuses this single target for every load.
     */
    val mHeadTarget = object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            mCurrentHeadView.setImageBitmap(resource)
        }
    }
}
