/*
 * Implements several RxJava function interfaces, a window-insets listener and a PayPal launcher in
 * one class, with the constructor's classId choosing which branch each callback runs. accept,
 * apply and the two-argument apply each switch on classId on their own, so an id only has meaning
 * for the interface the instance is used through. Every branch casts its arguments with !! and an
 * unchecked as. A null argument therefore throws NullPointerException, and a wrong type throws
 * ClassCastException. The insets and PayPal callbacks ignore classId, and the companion logs
 * acknowledge results for the billing client.
 */
package com.jalsanor.android.messages.features.membership.join

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.domain.Identity
import com.jalsanor.android.messages.features.account.AccountViewModelLambda2
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.features.person.info.PersonInfoViewModel
import com.jalsanor.android.messages.features.person.info.create.PersonControlsViewModel
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonViewModel
import com.jalsanor.android.messages.managers.BirthdaysManager
import com.jalsanor.android.messages.managers.SocialsManager
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter.ShareOption
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter.ShareOptionType
import com.jalsanor.android.messages.ui.web.WebAppActivity
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView
import com.jalsanor.android.messages.utilities.JJLog
import com.raltetia.roktsdk.payment.paypal.PayPalBrowserLauncher
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty
import timber.log.Timber

/**
 * Callback implementations shared by several features; [classId] selects the behaviour.
 */
class BillingCallbackHandler6(private val classId: Int) : Action, Consumer<Any?>,
    Function<Any?, Any?>,
    BiFunction<Any?, Any?, Any?>, OnApplyWindowInsetsListener, PayPalBrowserLauncher {
    override fun run(): Unit = when (classId) {
        1-> {
            val TAG = JJApp.TAG
        }
        9-> {
            val TAG = PersonInfoViewModel.TAG
        }
        10-> {
            val TAG = PersonControlsViewModel.TAG
        }
        11-> {
            val TAG = CreatePersonViewModel.TAG
        }
        else -> {
        }
    }

    /**
     * Cases 4, 5, 6 and 8 log share and card events, and case 2 only casts its argument to
     * Disposable. Any id not listed here, including 1 and 3, falls to the last branch, which
     * expects a Throwable and logs it for jaw point detection.
     */
    override fun accept(p0: Any?): Unit = when (classId) {
        4-> {
            val type = p0!! as ShareOptionType
            JJLog.d(BaseShareAppsFragment.TAG, "onShareClickSubject invoked")
        }
        5-> {
            val url = p0!! as String
            JJLog.d(BaseShareAppsFragment.TAG, "Uploaded make url: $url")
        }
        6-> {
            val error = p0!! as Throwable
            JJLog.e(
                BaseShareAppsFragment.TAG, "Error uploading make", error
            )
        }
        8-> {
            val link = p0!! as String
            JJLog.d(ShareCardActivity.TAG, "link: $link")
        }
        2-> {
            val disposable = p0!! as Disposable
        }
        else -> {
            // Every unlisted classId reaches this branch; a non-Throwable argument throws
            // ClassCastException before anything is logged.
            val error = p0!! as Throwable
            JJLog.e(JawCutView.TAG, "detectJawPoints", error)
        }
    }

    /**
     * Results are typed Any, so callers must cast them back. classId picks the result: a
     * share-option layout (3), an entry key (7), an error fallback (12), a list size (13), a
     * constant true (15), or a network check on a Context (any other id).
     */
    override fun apply(p0: Any?): Any = when (classId) {
        // Splits the share options into rows separated by empty lists that act as spacers; how
        // many rows there are depends on how many options arrive.
        3 -> {
            val options: List<ShareOption> = p0!! as List<ShareOption>
            val list = mutableListOf<List<ShareOption>>()
            when {
                // Exactly two options give one row framed by spacers: [[], [a, b], []].
                options.size == 2 -> {
                    list.add(emptyList())
                    list.add(options)
                    list.add(emptyList())
                }
                // Covers sizes 0, 1 and 3 to 6, since size 2 was handled above; the last two
                // options form the second row and the rest form the first. For 5 options, indices
                // 4 and 3 satisfy i > 2 and go to the second row, while 2, 1 and 0 go to the
                // first, giving [[], [o0, o1, o2], [], [o3, o4], []].
                options.size <= 6 -> {
                    val firstItems: MutableList<ShareOption> = mutableListOf()
                    val secondItems: MutableList<ShareOption> = mutableListOf()

                    // Loop through all the elements and split them into two lists based on the condition
                    for (i in options.size - 1 downTo 0) {
                        if (i > options.size - 3) {
                            secondItems.add(options[i])
                        } else {
                            firstItems.add(options[i])
                        }
                    }
                    val listOne = ArrayList<ShareOption>(firstItems.size)
                    val listTwo = ArrayList<ShareOption>(secondItems.size)
                    for (i in firstItems.size - 1 downTo 0) {
                        listOne.add(firstItems[i])
                    }
                    for (i in secondItems.size - 1 downTo 0) {
                        listTwo.add(secondItems[i])
                    }
                    list.add(emptyList())
                    list.add(listOne)
                    list.add(emptyList())
                    list.add(listTwo)
                    list.add(emptyList())
                }
                // Seven or eight options: the first four fill the first row, and the remaining
                // three or four fill the second.
                options.size <= 8 -> {
                    val firstItems: MutableList<ShareOption> = ArrayList(4)
                    val secondItems: MutableList<ShareOption> = ArrayList(4)
                    for (i in options.indices) {
                        if (i < 4) {
                            firstItems.add(options[i])
                        } else {
                            secondItems.add(options[i])
                        }
                    }
                    list.add(emptyList())
                    list.add(firstItems)
                    list.add(emptyList())
                    list.add(secondItems)
                    list.add(emptyList())
                }
                // Exactly nine options: indices 0 to 3 go to the first row, 4 to 6 (i < 7) to the
                // second and the last two to the third, giving seven lists including spacers.
                options.size <= 9 -> {
                    val firstItems: MutableList<ShareOption> = mutableListOf()
                    val secondItems: MutableList<ShareOption> = mutableListOf()
                    val thirdItems: MutableList<ShareOption> = mutableListOf()

                    // Loop through all the elements and split them into three lists based on the conditions
                    for (i in options.indices) {
                        if (i < 4) {
                            firstItems.add(options[i])
                        } else if (i < options.size - 2) {
                            secondItems.add(options[i])
                        } else {
                            thirdItems.add(options[i])
                        }
                    }
                    list.add(emptyList())
                    list.add(firstItems)
                    list.add(emptyList())
                    list.add(secondItems)
                    list.add(emptyList())
                    list.add(thirdItems)
                    list.add(emptyList())
                }
                else -> {}
            }
            // More than nine options matches no branch, so an empty outer list is returned.
            list

        }
        7 -> {
            // Returns the entry's key, which must be an Int; any other key type throws
            // ClassCastException.
            val indexEntry = p0!! as Map.Entry<*, *>
            indexEntry.key as Int
        }
        12 -> {
            // Logs the birthday sync failure and returns an empty Completable. That Completable
            // completes without an error, so the failure goes no further than this log.
            val error = p0!! as Throwable
            JJLog.e(BirthdaysManager.TAG, "Error synchronizing birthdays", error)
            CompletableEmpty.INSTANCE
        }
        // Returns the size of any list; for example, a three-element list gives 3.
        13 -> (p0!! as List<*>).size
        15 -> {
            val identity = p0!! as Identity
            val TAG = SocialsManager.TAG
            true
        }
        else -> JJLog.isNetworkConnected(p0!! as Context)
    }


    /**
     * Two-argument form. Id 14 adds two Ints, so (3, 4) gives 7. Every other id pairs a Throwable
     * with an Int, in that argument order.
     */
    override fun apply(p0: Any?, p1: Any?): Any = when (classId) {
        14 -> {
            val a = p0!! as Int
            val b = p1!! as Int
            a + b
        }
        else -> {
            val a = p0!! as Throwable
            val b = p1!! as Int
            Pair(a, b)
        }
    }

    /**
     * Ignores classId and passes the activity, payment URL and cancel callback unchanged to a
     * static helper on the PayPalBrowserLauncher companion.
     */
    override fun launch(
        activity: ComponentActivity,
        paymentUrl: String,
        onCancel: () -> Unit
    ) {
        PayPalBrowserLauncher.Companion.`$r8$lambda$HSbd3yoWpklO_e2pab4UV2rYXDQ`(activity, paymentUrl, onCancel)
    }

    /**
     * Ignores classId: sets the view's top margin to the status-bar inset and its bottom margin to
     * the navigation-bar inset.
     */
    override fun onApplyWindowInsets(
        p0: View,
        p1: WindowInsetsCompat
    ): WindowInsetsCompat {
        val TAG = WebAppActivity.TAG

        val insets = p1.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigation = p1.getInsets(WindowInsetsCompat.Type.navigationBars())

        JJLog.setMarginTop(insets.top, p0)
        JJLog.setMarginBottom(navigation.bottom, p0)

        // The insets are returned as received rather than consumed, so dispatch to the view's
        // children can still see them.
        return p1
    }

    /**
     * The lambda argument is not stored. An instance built this way behaves as classId 2, whose
     * accept only casts its argument to Disposable.
     */
    constructor (lambda: AccountViewModelLambda2) : this(2)

    companion object {
        @JvmStatic
        fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            // Only logs the response code and debug message under the billing client's tag; no
            // state changes for any result.
            Timber.tag(JalsaNorBillingClient.TAG).d("Acknowledge result ${billingResult.responseCode}; ${billingResult.debugMessage}")
        }
    }

}
