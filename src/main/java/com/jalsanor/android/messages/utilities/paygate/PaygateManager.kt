package com.jalsanor.android.messages.utilities.paygate

import android.os.Looper
import android.view.View
import com.jalsanor.android.messages.utilities.JJLog
import java.util.Objects

/**
 * Use this to manage anything have to do with paygate limits
 */
class PaygateManager(

    /**
     * The view that blocks interaction when paygate is shown
     */
    @JvmField val paygateBlockerView: View
) {
    /**
     * Optional hook to hook into paygate limits
     */
    @JvmField
    var paygateLimitCallbacks: PaygateLimitCallbacks? = null

    /**
     * The paygate limit to use
     */
    @JvmField
    var paygateLimit = PaygateLimit.DO_NOT_SHOW_PAYGATE

    /**
     * Sent as the message object, so the handler receives the manager that posted it.
     */
    data class Result(
            val paygateManager: PaygateManager
    )

    /**
     * Shared main-looper handler that receives paygate messages
     */
    @JvmField
    val mHandler: PaygateHandler

    @JvmField
    var mPaygateAlreadyShown = false

    companion object {
        private val TAG = JJLog.getNormalizedTag("PaygateManager")

        /**
         * 20000 ms is 20 seconds.
         */
        const val SHOW_PAYGATE_MILLIS: Long = 20000

        @JvmField
        var sHandler: PaygateHandler? = null
    }

    /**
     * Determines what limit to show the paygate
     */
    enum class PaygateLimit {
        DO_NOT_SHOW_PAYGATE,
        SHOW_PAYGATE_ON_FINISH,
        SHOW_PAYGATE_ON_TIMEOUT
    }

    interface PaygateLimitCallbacks {

    }

    init {
        // Lazily create the shared handler on the main looper
        mHandler = synchronized(PaygateManager::class.java) {
            // Checked under the lock so concurrent constructors create only one handler, which
            // every instance then shares.
            if (sHandler == null) {
                sHandler = PaygateHandler(Objects.requireNonNull(Looper.getMainLooper()))
            }
            sHandler!!
        }
    }

    fun onShowPaygateOnEnded() {
        // With DO_NOT_SHOW_PAYGATE or SHOW_PAYGATE_ON_TIMEOUT nothing is posted here.
        if(mPaygateAlreadyShown || paygateLimit != PaygateLimit.SHOW_PAYGATE_ON_FINISH) {
            return
        }
        // Set before posting, so a repeated call returns early and at most one message is posted
        // per manager.
        mPaygateAlreadyShown = true

        // Post the paygate result to the handler
        mHandler.obtainMessage(100, Result(this)).sendToTarget()
    }
}
