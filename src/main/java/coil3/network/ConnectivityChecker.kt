package coil3.network

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner

import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.StringValuesBuilder

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

@Composable
public fun PredictiveBackHandler(
    enabled: Boolean,
    onBack: suspend (backEvent: Flow<BackEventCompat>) -> Unit,
) {
    // Safely update the current `onBack` lambda when a new one is provided
    val currentOnBack by rememberUpdatedState(onBack)
    // Coroutines launched here are cancelled when this call leaves the composition, which also
    // stops an `onBack` still in progress.
    val onBackScope = rememberCoroutineScope()
    // Remember in Composition a back callback that calls the `currentOnBack` lambda
    val backCallBack = remember {
        // Built once with the first `enabled` value; later values reach it through the effect
        // below.
        object : OnBackPressedCallback(enabled) {
            // Events of the gesture in progress, or null when there is none
            private var backEvents: Channel<BackEventCompat>? = null

            private fun startOnBack(): Channel<BackEventCompat> {
                // Buffered, so `trySend` from the gesture callbacks does not fail while `onBack`
                // is slow to collect; once the buffer is full, events are dropped.
                val channel = Channel<BackEventCompat>(Channel.BUFFERED)
                backEvents = channel
                onBackScope.launch {
                    currentOnBack(channel.consumeAsFlow())
                }
                return channel
            }

            /**
             * A gesture that never ended makes its old flow fail before a new one starts, so only
             * one channel is ever current.
             */
            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                backEvents?.cancel()
                startOnBack()
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                // With no gesture in progress, the event is ignored; `trySend` never suspends the
                // caller.
                backEvents?.trySend(backEvent)
            }

            override fun handleOnBackPressed() {
                // A back press without a started gesture still runs `onBack`
                val channel = backEvents ?: startOnBack()
                // Closing the channel completes the flow so that `onBack` can finish
                channel.close()
                // Cleared so progress after the press is ignored and the next press starts a fresh
                // `onBack`.
                backEvents = null
            }

            override fun handleOnBackCancelled() {
                // Cancelling the channel makes the collected flow fail with a cancellation
                backEvents?.cancel()
                backEvents = null
            }
        }
    }
    LaunchedEffect(enabled) {
        backCallBack.isEnabled = enabled
    }

    // Get the `OnBackPressedDispatcherOwner` from `LocalOnBackPressedDispatcherOwner`
    val onBackPressedDispatcherOwner = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }
    val onBackPressedDispatcher = onBackPressedDispatcherOwner.onBackPressedDispatcher

    // Track lifecycle
    val lifecycle = LocalLifecycleOwner.current
    // Add the callback for the lifecycle owner whenever the owner or the dispatcher
    // change, and remove it again when the effect leaves the composition.
    DisposableEffect(lifecycle, onBackPressedDispatcher) {
        // Add callback to the backDispatcher
        onBackPressedDispatcher.addCallback(lifecycle, backCallBack)

        onDispose {
            backCallBack.remove()
        }
    }
}

/**
 * Keys are decoded with '+' kept; values turn '+' into a space, so "x+y" becomes "x y". A name
 * with no values adds an empty list.
 */
public fun decodeParameters(parameters: StringValuesBuilder): Parameters {
    val builder = ParametersBuilder()
    for (key in parameters.names()) {
        val values = parameters.getAll(key).orEmpty()
        builder.appendAll(key.decodeURLQueryComponent(), values.map { it.decodeURLQueryComponent(plusIsSpace = true) })
    }
    return builder.build()
}
