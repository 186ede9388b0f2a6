/*
 * Shows a partner layout in its own activity, driven by a view model built for one plugin id.
 * startActivity records the launch arguments and passes them as intent extras. onCreate reads the
 * extras back and closes at once unless the partner data is present and its selection reports
 * success. Otherwise it sets up the window, builds the component and view model, starts the
 * initial load, reacts to effects by opening links or closing, and draws the layout once the state
 * is Success. bringToForeground starts the activity again from the last recorded arguments.
 */
package com.raltetia.roktsdk.ui.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.compose.InternalUrlV2
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.R
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktux.RoktLayout
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateConfig

@Suppress("TooManyFunctions")
internal class RoktModalActivity : ComponentActivity() {

    /**
     * Holds the two values put into the launch intent, so the same intent can be rebuilt later
     * without the caller.
     */
    data class LaunchArgs(val partnerDataInfo: PartnerDataInfo, val pluginId: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        /**
         * API 33 and above use the typed getParcelable overload, and older releases use the
         * generic one. A missing bundle or key gives null in either case.
         */
        val partnerDataInfo = if (bundle != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("PARTNER_ID", PartnerDataInfo::class.java)
            } else {
                bundle.getParcelable<PartnerDataInfo>("PARTNER_ID")
            }
        } else {
            null
        }

        /**
         * A missing plugin id extra gives an empty string rather than null, and that value still
         * keys the component and view model scope below.
         */
        val pluginId = intent.getStringExtra("PLUGIN_ID") ?: ""

        /**
         * Both checks must pass before any content is set. The early return matters because
         * everything after it treats partnerDataInfo as non-null.
         */
        if (partnerDataInfo == null ||
            !Rokt.roktImplementation.isExecuteSuccess(partnerDataInfo.selectionId)
        ) {
            finish()
            return
        }

        /**
         * With no app config mode, edge-to-edge is not enabled for the window here.
         */
        partnerDataInfo.partnerAppConfigMode?.let {
            // If the partner has enabled edge-to-edge display, enable it for the activity as well
            if (it.edgeToEdgeDisplay) {
                enableEdgeToEdge()
            }
        }

        // If the partner has enabled overlay, set the theme to a translucent theme
        if (partnerDataInfo.isOverlay) {
            setTheme(R.style.RoktTheme_AppCompat_Translucent)
        }

        setContent {
            val appComponent = Rokt.roktImplementation.appComponent
            // Keyed on pluginId, so the component is built once and reused across recompositions.
            // It is built again only if the plugin id changes.
            val roktSdkComponent = remember(pluginId) {
                RoktSdkComponent(
                    appComponent,
                    pluginId = pluginId,
                    partnerDataInfo = partnerDataInfo,
                    shoppableAdsPrerequisiteValidator = Rokt.roktImplementation.shoppableAdsPrerequisiteValidator,
                )
            }

            // The view model below is resolved inside this block, which takes the same plugin id
            // as the component.
            WithComposableScopedViewModelStoreOwner(
                pluginId = pluginId,
            ) {
                // The factory comes from the component built with this activity's partner data and
                // plugin id.
                val viewModelFactory = roktSdkComponent.get(RoktViewModel.RoktViewModelFactory::class.java)
                val viewModel: RoktViewModel = viewModel(factory = viewModelFactory)
                // Nothing is shown without a view model store owner
                LocalViewModelStoreOwner.current ?: return@WithComposableScopedViewModelStoreOwner
                val customTabsLauncher = launcherForCustomTabActivityResult()
                val context = LocalContext.current

                // The Unit key makes the initial load event fire once, when this block first
                // enters composition, and not on recomposition.
                LaunchedEffect(Unit) {
                    viewModel.setEvent(RoktSdkContract.Event.XmlInitialLoad)
                }

                // Effects are collected for as long as the block stays composed. Any effect other
                // than the three handled below is ignored.
                LaunchedEffect(viewModel.effect) {
                    viewModel.effect.collect { effect ->
                        when (effect) {
                            is RoktSdkContract.Effect.OpenUrlExternal -> {
                                // Both callbacks pass the link's id back, so the view model can
                                // tell which link finished or failed.
                                context.openUrl(
                                    effect.openLink.url,
                                    successCallback = { effect.openLink.onClose.invoke(effect.openLink.id) },
                                    errorCallback = { effect.openLink.onError.invoke(effect.openLink.id, it) },
                                )
                            }
                            is RoktSdkContract.Effect.OpenUrlInternal -> {
                                // If no activity can handle the custom tab, onError is invoked
                                // for that link with the exception.
                                try {
                                    // The URL and both callbacks are wrapped together, so the
                                    // result of the custom tab reaches onClose or onError with
                                    // this link's id.
                                    customTabsLauncher.launch(
                                        InternalUrlV2(
                                            url = effect.openLink.url,
                                            onClose = {
                                                effect.openLink.onClose.invoke(effect.openLink.id)
                                            },
                                            onError = {
                                                effect.openLink.onError.invoke(effect.openLink.id, it)
                                            },
                                        ),
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    effect.openLink.onError.invoke(effect.openLink.id, e)
                                }
                            }
                            is RoktSdkContract.Effect.CloseLayout -> {
                                // Closing goes through the overridden finish, so the fade-out
                                // below also runs here.
                                finish()
                            }
                            else -> {}
                        }
                    }
                }

                // State is only collected while the lifecycle is at least started, so updates stop
                // while the activity is in the background.
                val viewState by viewModel.viewState.collectAsStateWithLifecycle()

                // With no key, the font families are loaded once per composition instead of on
                // every recomposition.
                val fonts = remember {
                    Rokt.roktImplementation.appComponent.get(FontFamilyStore::class.java).getAllFontFamilies(context)
                }

                // The consume call runs only once per composition. A recomposition reuses the ids
                // taken the first time instead of consuming again.
                val completedDevicePayCartItemIds = remember {
                    Rokt.roktImplementation.paymentOrchestrator.consumeCompletedDevicePayCartItemIds()
                }

                // Only a Success state draws anything. Any other state leaves the screen empty.
                when (val viewState = viewState) {
                    is BaseViewState.Success -> {
                        // Layout view-state changes, UX events and platform events all return to
                        // the view model as events. For example, when partnerAppConfigMode is
                        // null, the layout is told edgeToEdgeDisplay true, and the color mode is
                        // derived from null.
                        RoktLayout(
                            response = viewState.model.experienceResponse,
                            "",
                            roktUxConfig = RoktUxConfig.builder()
                                .colorMode(transformColorMode(partnerDataInfo.partnerAppConfigMode?.colorMode))
                                .viewStateConfig(
                                    viewStateConfig = ViewStateConfig(
                                        currentViewState = viewState.model.viewState,
                                        onViewStateChange = {
                                            viewModel.setEvent(RoktSdkContract.Event.ViewStateChanged(it))
                                        },
                                    ),
                                )
                                .composeFontMap(fonts)
                                .edgeToEdgeDisplay(partnerDataInfo.partnerAppConfigMode?.edgeToEdgeDisplay ?: true)
                                .completedDevicePayCartItemIds(completedDevicePayCartItemIds)
                                .build(),
                            onUxEvent = {
                                viewModel.setEvent(RoktSdkContract.Event.UxEventSelected(it))
                            },
                            onPlatformEvents = {
                                viewModel.setEvent(RoktSdkContract.Event.PlatformEventSelected(it.events))
                            },
                        )
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Every way this activity closes passes through here, including the early exit in onCreate and
     * the CloseLayout effect.
     */
    @SuppressLint("PrivateResource")
    override fun finish() {
        // The transition is overridden right after super.finish(). Zero means no enter animation
        // for the screen being revealed, while this screen fades out.
        super.finish()
        // Fade out for the closing transition
        overridePendingTransition(0, androidx.appcompat.R.anim.abc_fade_out)
    }

    internal companion object {
        /**
         * Only the most recent launch is kept. Volatile makes a write in startActivity visible to
         * bringToForeground when it runs on another thread.
         */
        @Volatile
        internal var lastLaunchArgs: LaunchArgs? = null

        fun startActivity(
            activity: Activity,
            partnerDataInfo: PartnerDataInfo,
            pluginId: String,
        ) {
            // Remember the launch arguments so that bringToForeground can relaunch with them
            lastLaunchArgs = LaunchArgs(partnerDataInfo, pluginId)

            // These extra keys must match the ones read in onCreate. Otherwise the partner data
            // reads as null and the activity finishes at once.
            val intent = Intent(activity, RoktModalActivity::class.java).apply {
                putExtra("PARTNER_ID", partnerDataInfo)
                putExtra("PLUGIN_ID", pluginId)
            }
            activity.startActivity(intent)
        }

        fun bringToForeground(context: Context) {
            // Does nothing unless startActivity has recorded arguments earlier in this process.
            val launchArgs = lastLaunchArgs ?: return

            // Relaunch with the last arguments, reusing an instance already at the top of the stack
            val intent = Intent(context, RoktModalActivity::class.java).apply {
                putExtra("PARTNER_ID", launchArgs.partnerDataInfo)
                putExtra("PLUGIN_ID", launchArgs.pluginId)
                // Together these flags clear any activities above an existing instance in the task
                // and hand it this intent instead of creating a new instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }
    }
}
