/*
 * Account screen that shows the signed-in user's email and membership state and links to help,
 * legal pages and logout. Its view model is scoped to this fragment and built from the Dagger
 * factory set in onCreate. Each onStart subscribes to a user sync stream and stores the disposable
 * on the view model, and logout disposes it. The view observes LiveData for the user, paid,
 * on-hold and free states, and each membership state rewrites the same label with styled spans.
 * Upgrade clicks post wrapped events that an observer turns into the join screen or an on-hold
 * snackbar.
 */
package com.jalsanor.android.messages.features.account

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.databinding.FragmentAccountBinding
import com.jalsanor.android.messages.features.account.AccountViewModel.UpgradeEvent
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity
import com.jalsanor.android.messages.managers.SubscriptionManager
import com.jalsanor.android.messages.shared.extensions.startActivityNewTask
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.app.util.viewBinding

class AccountFragment : BaseFragment(R.layout.fragment_account) {

    private val binding by viewBinding(FragmentAccountBinding::bind)
    /**
     * Resolves to the fragment itself, so the view model below uses this fragment's own
     * ViewModelStore rather than the activity's.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) {
        this
    }

    /**
     * Pulls shared collaborators from the app component before any view or view model use, so
     * later lifecycle methods can rely on them being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
    }

    override fun onResume() {
        super.onResume()
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.ACCOUNT)
    }

    /**
     * Created on first access, and the factory lambda reads viewModelProviderFactory at that
     * moment, so the first use must come after onCreate has assigned it.
     */
    private val accountViewModel: AccountViewModel by createViewModelLazy(
        AccountViewModel::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { viewModelProviderFactory }
    )


    /**
     * Runs on every start, so each start opens a new subscription and overwrites the reference
     * kept on the view model.
     */
    override fun onStart() {
        super.onStart()
        val disposable =
            accountViewModel.userSyncManager
                .syncCurrentUserWithIdentitiesAndHeads()
                .subscribe(onNext, onError)

        // Kept on the view model so the logout handler can dispose the running sync before signing
        // out.
        accountViewModel.userSyncDisposable = disposable
    }

    private val onError = { it: Throwable ->

    }

    private val onNext = { it: User ->

    }


    companion object {
        private val TAG = JJLog.getNormalizedTag("AccountFragment")
    }

    /**
     * Wires up the help, version, membership, legal and logout views and
     * observes the account view model.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On restore the child fragment manager re-creates the socials fragment itself, so adding
        // it only on a fresh creation avoids stacking a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.accountSocialsFragment, AccountSocialsFragment())
                .commit()
        }

        binding.helpView.setOnClickListener {
            Utils.openWebUrlUsingChromeTab(
                requireContext(),
                "http://support.example/hc/en-us/sections/200939510-Mobile",
                null
            )
        }

        // Sets a fixed version string rather than reading package info at runtime.
        binding.versionView.text = "5.35.1 (4436)"
        binding.widgetAccountMembership.upgradeButton.setOnClickListener {
            // If no user has loaded yet, the click does nothing; otherwise the on-hold check picks
            // which upgrade event is posted.
            accountViewModel.user.value?.run {
                if (SubscriptionManager.isUserOnHold(this)) {
                    // postValue hands the event to the main thread, where the upgrade observer
                    // below reacts to it.
                    accountViewModel._upgradeEvent.postValue(Event(UpgradeEvent.ShowOnHoldDialog.INSTANCE))
                } else {
                    accountViewModel._upgradeEvent.postValue(Event(UpgradeEvent.ShowJoinActivity.INSTANCE))
                }
            }
        }


        binding.legalView.setOnClickListener {
            val context = requireContext()
            // The order of this list must match the positions handled in the click callback: 0
            // terms of service, 1 terms of sale, 2 privacy, 3 legal notices.
            val legals = listOf(R.string.terms_of_service, R.string.terms_of_sale, R.string.privacy_policy, R.string.legal_notices)
                .map { context.getString(it) }

            MaterialAlertDialogBuilder(context).apply {
                setTitle("")
                this.setItems(legals.toTypedArray()) { _, position ->
                    val activity = this@AccountFragment.requireActivity()
                    // Positions 1 and 3 pass the activity's toolbar to the tab helper, while 0 and
                    // 2 pass null.
                    when (position) {
                        0 -> Utils.openWebUrlUsingChromeTab(activity, "http://www.site.example/terms-of-service?readable=true", null)

                        1 -> {
                            Utils.openWebUrlUsingChromeTab(
                                activity,
                                "http://www.site.example/terms-of-sale?readable=true",
                                activity!!.findViewById<Toolbar>(R.id.toolbar)
                            )
                        }

                        2 -> Utils.openWebUrlUsingChromeTab(activity, "http://www.site.example/privacy?readable=true", null)

                        3 -> {
                            Utils.openWebUrlUsingChromeTab(
                                activity,
                                "http://www.site.example/legal?readable=true",
                                activity!!.findViewById<Toolbar>(R.id.toolbar)
                            )
                        }
                    }

                }
            }.create().show()

        }


        binding.logoutButton.setOnClickListener {

            MaterialAlertDialogBuilder(requireContext()).run {
                setMessage(R.string.dialog_message_confirm_logout)
                // logout button clicked.
                setPositiveButton(R.string.log_out) { _: DialogInterface?, _: Int ->
                    accountViewModel.userSyncDisposable?.let {
                        if (!it.isDisposed) {
                            it.dispose()
                        }
                    }
                    accountViewModel.accountManager.logout()
                    accountViewModel.analyticsHelper.sendEvent(
                        "Authentication",
                        "Logout - Success",
                        null
                    )

                    // Starts the launch screen in a new task and then finishes this activity, so
                    // back navigation cannot return to the account screen.
                    val activity = requireActivity()
                    activity.startActivityNewTask(Intent(activity, LaunchActivity::class.java))

                    requireActivity().finish()

                }

                // A null listener means Cancel only dismisses the dialog.
                setNeutralButton(R.string.cancel, null)
            }.show()

        }

        // User LiveData
        accountViewModel.user.observe(viewLifecycleOwner) {
            // A null user leaves the previously shown email in place.
            if (it != null) {
                binding.widgetAccountEmail.emailView.text = it.email
            }
        }

        // Upgrade Event Live Data
        accountViewModel._upgradeEvent.observe(viewLifecycleOwner, EventObserver(onEventUnhandledContent = {
            when (it) {
                is UpgradeEvent.ShowJoinActivity -> {

                    // Reached when the user was not on hold at click time.
                    WidgetUtils.launchJoinActivity(requireActivity())
                }

                is UpgradeEvent.ShowOnHoldDialog -> {
                    WidgetUtils.showOnHoldSnack(requireView())
                }

                else -> {}
            }
        }))


        // A paid member cannot tap the upgrade button, so clicks are turned off here and turned
        // back on by the on-hold and free observers.
        accountViewModel.paidUser.observe(viewLifecycleOwner) {
            binding.widgetAccountMembership.upgradeButton.isClickable = false

            val spannableStringBuilder = SpannableStringBuilder()


            val label2 = getString(R.string.membership2)
            spannableStringBuilder.append(label2)

            val textAppearanceSpan = TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Membership_Label2)
            // The label must contain "Active": text before it gets the Label2 style and the rest
            // gets Label3. For a label of 18 characters with "Active" at index 12, the spans cover
            // 0 to 12 and 12 to 18.
            spannableStringBuilder.setSpan(textAppearanceSpan, 0, label2.indexOf("Active"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val textAppearanceSpan3 = TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Membership_Label3)
            spannableStringBuilder.setSpan(textAppearanceSpan3, label2.indexOf("Active"), label2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            spannableStringBuilder.append("\n")
            // The congratulation line starts one past label2 because of the appended newline; with
            // an 18-character label2 it begins at 19 and ends at 19 plus its own length.
            val label3 = getString(R.string.paid_user_congrats)
            spannableStringBuilder.append(label3)

            spannableStringBuilder.setSpan(
                TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Subtitle2),
                label2.length + 1,
                label2.length + label3.length + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            binding.widgetAccountMembership.membershipLabelView.text = spannableStringBuilder
            // Uses normal line spacing, unlike the free state, which tightens it.
            binding.widgetAccountMembership.membershipLabelView.setLineSpacing(0.0f, 1.00f)
        }


        // Mirrors the paid layout but splits the first line at "On" and styles that tail with the
        // error appearance.
        accountViewModel.onHoldUser.observe(viewLifecycleOwner) {
            binding.widgetAccountMembership.upgradeButton.isClickable = true

            val spannableStringBuilder = SpannableStringBuilder()
            val label2 = getString(R.string.membership3)
            spannableStringBuilder.append(label2)

            val textAppearanceSpan = TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Membership_Label2)
            spannableStringBuilder.setSpan(textAppearanceSpan, 0, label2.indexOf("On"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val textAppearanceSpan3 = TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Membership_Label3_Error)
            spannableStringBuilder.setSpan(textAppearanceSpan3, label2.indexOf("On"), label2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append("\n")

            val label3 = getString(R.string.paid_user_on_hold)
            spannableStringBuilder.append(label3)

            // As in the paid case, the offset of one skips the newline between the two lines.
            spannableStringBuilder.setSpan(
                TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Subtitle2),
                label2.length + 1,
                label2.length + label3.length + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            binding.widgetAccountMembership.membershipLabelView.setText(spannableStringBuilder)
            binding.widgetAccountMembership.membershipLabelView.setLineSpacing(0.0f, 1.00f)
        }

        // The free state puts the invitation text first and the membership label second, so the
        // span offsets count from label1 instead of label2.
        accountViewModel.freeUser.observe(viewLifecycleOwner) {

            binding.widgetAccountMembership.upgradeButton.isClickable = true

            val spannableStringBuilder = SpannableStringBuilder()
            val label1 = getString(R.string.learn_about)
            spannableStringBuilder.append(label1)

            val textAppearanceSpan = TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Membership_Label1)

            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start share the style, while text
            // added at the end, such as the newline, does not.
            spannableStringBuilder.setSpan(textAppearanceSpan, 0, label1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            spannableStringBuilder.append("\n")
            val label2 = getString(R.string.membership)
            spannableStringBuilder.append(label2)

            // With label1 of 11 characters, the newline sits at 11 and label2 is styled from 12 to
            // 12 plus its length.
            spannableStringBuilder.setSpan(
                TextAppearanceSpan(activity, R.style.TextAppearance_JalsaNor_Membership_Label2),
                label1.length + 1,
                label1.length + label2.length + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            binding.widgetAccountMembership.membershipLabelView.setText(spannableStringBuilder)
            // A 0.83 multiplier draws the two free-state lines closer together than the 1.0
            // spacing used for paid and on-hold members.
            binding.widgetAccountMembership.membershipLabelView.setLineSpacing(0.0f, 0.83f)
        }
    }


}
