/*
 * Displays the prepay wall layout through its view binding, then asks the app component to inject
 * this activity's dependencies.
 */
package com.jalsanor.app.features.registration.prepaywall

import android.os.Bundle
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.databinding.ActivityPrepayWallBinding
import com.jalsanor.app.ui.base.activity.BaseActivity

class PrepayWallActivity : BaseActivity() {

    /**
     * NONE skips synchronization; the only shown access is in onCreate, on the main thread.
     */
    private val binding: ActivityPrepayWallBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPrepayWallBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        JJApp.getAppComponent(this).inject(this)

    }
}
