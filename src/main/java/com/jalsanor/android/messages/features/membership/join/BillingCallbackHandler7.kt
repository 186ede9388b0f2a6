/*
 * Adapts one wrapped target object to several listener and RxJava interfaces. In accept and apply,
 * classId chooses which type the target is cast to before the argument is forwarded to its invoke;
 * apply also casts the returned value to the type its caller expects. onRefresh, the insets
 * listener and the purchase query callback ignore classId, and each assumes one specific target
 * type. The target passed in must therefore match the interface the instance is registered as, or
 * a ClassCastException follows.
 */
package com.jalsanor.android.messages.features.membership.join

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.jalsanor.android.messages.data.db.daos.JawDaoImplCallbacks
import com.jalsanor.android.messages.features.account.AccountViewModelLambda2
import com.jalsanor.android.messages.features.home.ui.RevampedBaseContentFragment
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenFragmentLambda0
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModelLambda2
import com.jalsanor.android.messages.features.membership.PaymentSuccessActivity
import com.jalsanor.android.messages.features.onboarding.launch.LaunchViewModelLambda8
import com.jalsanor.android.messages.managers.HeadManagerCallbacks
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.utilities.JJLog
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Callback implementations wrapping [target]; [classId] selects the behaviour.
 */
class BillingCallbackHandler7(
    private val target: Any?,
    private val classId: Int
) : SwipeRefreshLayout.OnRefreshListener, Consumer<Any?>, Function<Any?, Any?>, OnApplyWindowInsetsListener,
    PurchasesResponseListener {

    /**
     * Assumes the target is a RevampedBaseContentFragment whatever the classId; pull-to-refresh
     * simply delegates to its refresh.
     */
    override fun onRefresh(): Unit = (target as RevampedBaseContentFragment).refresh()

    /**
     * Each branch forwards the non-null argument to the target's invoke, and only the cast of the
     * target differs between ids. Any unlisted id, such as 1 or 3, expects a
     * LaunchViewModelLambda8 target.
     */
    override fun accept(p0: Any?): Unit = when (classId) {
        7, 15, 16-> (this.target as AccountViewModelLambda2).invoke(p0!!)
        11-> (this.target as RevampedHomeScreenViewModelLambda2).invoke(p0!!)
        12 -> {
            (this.target as RevampedHomeScreenViewModelLambda2).invoke(p0!!)
        }
        2 -> (this.target as RevampedHomeScreenFragmentLambda0).invoke(p0!!)
        19 -> {
            val args = this.target as AccountViewModelLambda2
            val TAG = JoinActivity.TAG
            args.invoke(p0!!)
        }
        18 -> {
            val args = this.target as JoinActivityLambda11
            val TAG = JoinActivity.TAG
            args.invoke(p0!!)
        }
        13 -> {
            val args = this.target as HeadManagerCallbacks
            val TAG = PaymentSuccessActivity.TAG
            args.invoke(p0!!)
        }
        5, 6, 14 -> (this.target as HeadManagerCallbacks).invoke(p0!!)
        else -> (this.target as LaunchViewModelLambda8).invoke(p0!!)
    }

    /**
     * The invoke result is cast to the type each id's caller needs, for example a Runnable for id
     * 3 or an ObservableSource for id 9, and a mismatched result throws ClassCastException.
     * Unlisted ids expect a List.
     */
    override fun apply(p0: Any?): Any = when (classId) {
        3 -> (this.target as JawDaoImplCallbacks).invoke(p0!!) as Runnable
        4 -> (this.target as AccountViewModelLambda2).invoke(p0!!) as ContentClickEvent
        8 -> (this.target as AccountViewModelLambda2).invoke(p0!!) as Iterable<*>
        9 -> (this.target as RevampedHomeScreenViewModelLambda2).invoke(p0!!) as ObservableSource<*>
        else -> {
            (this.target as RevampedHomeScreenViewModelLambda2).invoke(p0!!) as List<*>
        }
    }

    /**
     * Requires a JoinActivity target. Only the bottom margin of its scrollable container follows
     * the system-window bottom inset, and the insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(p0: View, p1: WindowInsetsCompat): WindowInsetsCompat {
        val scrollableContainer: ConstraintLayout = (this.target as JoinActivity).binding.scrollableContainer
        JJLog.setMarginBottom(p1.systemWindowInsetBottom, scrollableContainer)
        return p1
    }

    /**
     * Requires a JalsaNorBillingClient target. The BillingResult is not inspected, so the purchase
     * list is posted as PurchaseSuccessful for any response code; postValue lets this run off the
     * main thread.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val client = this.target as JalsaNorBillingClient
        Timber.tag(JalsaNorBillingClient.TAG).i("queryPurchases: purchase list $purchases")
        client._purchaseUpdate.postValue(JalsaNorBillingClient.PurchaseResult.PurchaseSuccessful(purchases))
    }
}
