/*
 * Shows the screen after a successful purchase: it builds the layout from a data binding, fills
 * the dependency fields from the app component, plays a congratulations APNG animation and labels
 * a single return button after the place the purchase started from. The animation is decoded on an
 * IO thread and shown on the main thread through one RxJava subscription kept in a field, which
 * onStop disposes. The purchase origin reaches the screen only through launch, which writes a
 * Location as a string into the intent, and onCreate turns it back into a JoinActivity.Location to
 * pick the button text.
 */
package com.jalsanor.android.messages.features.membership

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.ActivityPaymentSuccessBinding
import com.jalsanor.android.messages.features.membership.join.JoinActivity
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import timber.log.Timber
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import de.greenrobot.event.EventBus
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.app.analytics.PerformanceAnalytics

class PaymentSuccessActivity : BaseActivity() {

    /**
     * Inflated without a parent and then handed to setContentView in onCreate; NONE skips locking,
     * so the binding should only be read from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityPaymentSuccessBinding>(layoutInflater, R.layout.activity_payment_success, null, false)
    }

    /**
     * Holds the decode-and-display subscription so onStop can cancel it; it stays null until
     * onCreate subscribes.
     */
    var mCongratulationsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Each provider result is cast and stored in one of the screen's fields, so these fields
        // are only filled once onCreate has run.
        JJApp.getAppComponent(this).let {
            eventBus = it.providesEventBusProvider.get() as EventBus
            analyticsHelper = it.analyticsHelperProvider.get() as AnalyticsHelper
            it.provideFirebaseCrashlyticsProvider.get()
            preferences = it.provideApplicationPreferencesProvider.get() as ApplicationPreferences
            accountManager = it.accountManagerProvider.get() as AccountManager
            headManager = it.headManagerProvider.get() as HeadManager
            jalsaNorRemoteConfigManager = it.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
            viewModelProviderFactory = it.daggerViewModelFactory()
            performanceAnalytics = it.performanceAnalyticsProvider.get() as PerformanceAnalytics
        }

        // Lets the layout extend under the navigation bar, which is why the inset listener below
        // has to deal with the bottom inset.
        binding.container.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        binding.appBarLightFlat.toolbarTitle.text = title
        setSupportActionBar(binding.appBarLightFlat.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // On every inset change the bottom system inset goes to JJLog.setMarginBottom along with
        // the scrollable container, and the insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { _, insets ->
            JJLog.setMarginBottom(insets.systemWindowInsetBottom, binding.scrollableContainer)
            insets
        }

        // The observeOn(Schedulers.io()) placed before map moves the decoding off the main thread,
        // and the later observeOn brings the drawable back to the main thread for the view.
        mCongratulationsDisposable =
            Observable.just(R.raw.congratulations)
                .observeOn(Schedulers.io())
                .map {
                    val resources = resources
                    val displayMetrics = resources.displayMetrics
                    val padding = resources.getDimensionPixelSize(R.dimen.padding_48dp)
                    // The decode size is the screen width less three paddings, used for both
                    // sides: a 1080 px wide screen with a 144 px padding gives 1080 − 432 = 648,
                    // so the image is decoded at 648 × 648.
                    val width = displayMetrics.widthPixels - (padding * 3)
                    try {
                        ApngDrawable.decode(resources, R.raw.congratulations, width, width)
                    } catch (e: ApngException) {
                        // A decode failure of either kind is logged under TAG rather than thrown
                        // out of the try block.
                        Timber.tag(TAG).e(e, "Apng")
                        null
                    } catch (e: IOException) {
                        Timber.tag(TAG).e(e, "Apng")
                        null
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ apngDrawable ->
                    binding.congratsImageView.setImageDrawable(apngDrawable)
                    // Playback starts only after the drawable has been set on the image view.
                    apngDrawable?.start()
                }, { Timber.tag(TAG).e(it, "Apng") })
        // A missing extra keeps OPTIONS_MENU.
        val source = intent.getStringExtra(EXTRA_SOURCE_NAME)
            ?.let { JoinActivity.Location.valueOf(it) } ?: JoinActivity.Location.OPTIONS_MENU
        // The extra must be an exact Location constant name, because valueOf throws
        // IllegalArgumentException for any other string. SHARE and PREVIEW_LIMIT_REACHED lead back
        // to the card, ACCOUNT leads back to the account, and every other value, OPTIONS_MENU
        // included, leads back to the app.
        binding.returnButton.setText(
            when (source) {
                JoinActivity.Location.SHARE, JoinActivity.Location.PREVIEW_LIMIT_REACHED -> R.string.back_to_card
                JoinActivity.Location.ACCOUNT -> R.string.back_to_my_account
                else -> R.string.back_to_app
            }
        )
        // The button only closes this screen, so the user returns to whatever activity is below it
        // in the task.
        binding.returnButton.setOnClickListener { finish() }
    }

    override fun onStop() {
        super.onStop()
        // Disposing keeps a decode that is still running from delivering its drawable to a stopped
        // screen; the isDisposed check only skips a repeated dispose.
        if (mCongratulationsDisposable != null && !mCongratulationsDisposable!!.isDisposed) {
            mCongratulationsDisposable!!.dispose()
        }
    }

    companion object {

        val TAG = JJLog.getNormalizedTag("PaymentSuccessActivity")

        private const val EXTRA_SOURCE_NAME = "extra_source"

        /** Opens the screen; its button names the place the purchase started from. */
        @JvmStatic
        fun launch(context: Context, source: JoinActivity.Location) {
            val intent = Intent(context, PaymentSuccessActivity::class.java)
            // onCreate reads this string back with Location.valueOf, so it has to match a constant
            // name.
            intent.putExtra(EXTRA_SOURCE_NAME, source.toString())
            context.startActivity(intent)
        }
    }
}
