/*
 * Shows a person's profile. The activity reads a Person from its launching intent, fills its
 * inherited service fields from the app component, and puts a ProfileFragment in the container.
 * When opened from the gif screen, it also passes that flag and the message on to the fragment. A
 * result under request code 221 hands the picked Head, with the current person, to the add-heads
 * view model.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.ActivityProfileBinding
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileAddHeadsViewModel
import com.jalsanor.android.messages.ui.BaseActivity

class ProfileActivity : BaseActivity() {

    /**
     * Inflated on first access in onCreate, without any locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            // Head picked on the browse faces screen
            221 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The non-null assertion throws if an OK result arrives without an "args_head"
                    // extra.
                    val head: Head = data?.getParcelableExtra<Head>("args_head")!!
                    // Relies on person having been set in onCreate, which runs before results are
                    // delivered.
                    profileAddHeadViewModel.addHeadFromBrowseFaces(person, head)
                }
            }
        }
    }

    /**
     * The factory is only assigned in onCreate, so this view model must not be touched before
     * then.
     */
    private val profileAddHeadViewModel: ProfileAddHeadsViewModel by viewModels {
        viewModelProviderFactory
    }

    /**
     * Read once from the launching intent, and false when the extra is absent.
     */
    private val fromGifScreen: Boolean by lazy {
        intent.getBooleanExtra("FROM_GIF_SCREEN", false)
    }

    private val gifMessage: Message? by lazy {
        intent.getParcelableExtra<Message>("MESSAGE")
    }

    lateinit var person: Person

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        JJApp.getAppComponent(this).apply {
            // Every service field is filled here, before the fragment is created, so the fragment
            // can use them.
            this@ProfileActivity.eventBus = providesEventBusProvider.get()
            this@ProfileActivity.analyticsHelper = analyticsHelperProvider.get()
            provideFirebaseCrashlyticsProvider.get()
            this@ProfileActivity.preferences = provideApplicationPreferencesProvider.get()
            this@ProfileActivity.accountManager = accountManagerProvider.get()
            this@ProfileActivity.headManager = headManagerProvider.get()
            this@ProfileActivity.jalsaNorRemoteConfigManager =
                provideJalsaNorRemoteConfigProvider.get()
            // Must be assigned before any access to profileAddHeadViewModel.
            this@ProfileActivity.viewModelProviderFactory = daggerViewModelFactory()
            this@ProfileActivity.performanceAnalytics = performanceAnalyticsProvider.get()
        }


        // Lets content lay out behind the navigation bar while keeping insets stable.
        binding.container.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setSupportActionBar(binding.appBarTransparent.toolbar)

        // Throws if the intent lacks a "PERSON" extra; launch always supplies one.
        person = intent.getParcelableExtra<Person>("PERSON")!!
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)


        val fragment: Any?


        fragment = if(fromGifScreen){
            ProfileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("person", this@ProfileActivity.person)
                    putBoolean("FROM_GIF_SCREEN", fromGifScreen)
                    // In gif mode a "MESSAGE" extra is required, and a missing one throws here.
                    putParcelable("MESSAGE", gifMessage!!)
                }
            }
        }else{
            ProfileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("person", this@ProfileActivity.person)
                }
            }
        }



        // After recreation the restored fragment is kept, and the one just built is discarded; a
        // new fragment is only added when the container is empty.
        supportFragmentManager.findFragmentById(R.id.fragment_container)
                ?: supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment as Fragment)
                    .commit()

    }

    companion object {
        /**
         * Opens the profile of the person.
         */
        @JvmStatic
        fun launch(activity: Activity, person: Person) {
            // Sets no gif flag, so the profile opens in plain mode.
            activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra("PERSON", person))
        }
    }
}
