/*
 * Displays an in-app campaign on an activity and handles its views until it goes away. showInApp
 * posts to the main thread. There, addInAppToViewHierarchy skips finishing activities and
 * campaigns already on screen, and createInApp builds the view through an engine or as a card of
 * plain widgets. The view is then tagged with viewTag, added over the content frame and recorded
 * in the global cache, and a timed dismissal may be scheduled. Card buttons report clicks through
 * onAction, and native widgets through onWidgetActions. Every removal goes through dismiss, which
 * returns false for an already removed view.
 */
package com.moengage.inapp.internal

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.moengage.core.Properties
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.engine.HtmlNudgeViewEngine
import com.moengage.inapp.internal.engine.HtmlViewEngine
import com.moengage.inapp.internal.engine.NativeViewEngine
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.HtmlCampaignPayload
import com.moengage.inapp.internal.model.HtmlNudgeCampaignPayload
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.actions.Action
import com.moengage.inapp.internal.model.actions.SetTextAction
import com.moengage.inapp.internal.model.actions.TrackAction
import com.moengage.inapp.internal.model.actions.UserInputAction
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.repository.InAppGlobalCache
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.platform.internal.logger.PlatformLogLevel
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Builds the view of a native campaign from its payload and adds it on top of the activity's
 * content: a pop-up is a card over a dimmed screen, a full-screen campaign fills it, a nudge sits
 * at its position. Text widgets become text, button widgets buttons that dismiss the campaign or
 * open their link; a close widget dismisses. Clicks, dismissals and timed dismissals are tracked as
 * events of the instance.
 */
internal class ViewHandler(private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_ViewHandler"

    /**
     * This handler is bound to the main looper, so the display and the timed dismissal both run on
     * the UI thread, where views may be changed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Shows the campaign on the main thread; [onResult] gets whether it was added.
     */
    fun showInApp(activity: Activity, payload: CampaignPayload, onResult: (Boolean) -> Unit) {
        // The work is posted even when the caller is already on the main thread, so the view is
        // added on a later pass of the loop, not inside this call.
        mainHandler.post {
            // Any failure, such as an engine returning no container, becomes false, so onResult
            // runs once per call on the main thread whether or not the view was added.
            val isShown = try {
                addInAppToViewHierarchy(activity, payload)
            } catch (t: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag showInApp() : " }
                false
            }
            onResult(isShown)
        }
    }

    private fun addInAppToViewHierarchy(activity: Activity, payload: CampaignPayload): Boolean {
        // A finishing or destroyed activity gets no view; nothing is cached or scheduled, and the
        // result is false.
        if (activity.isFinishing || activity.isDestroyed) {
            sdkInstance.logger.print { "$tag addInAppToViewHierarchy() : activity is gone" }
            return false
        }
        // The view is laid over android.R.id.content, the activity's own content frame, so it sits
        // above the app's layout without replacing it.
        val root = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val viewTag = viewTag(payload.campaignId)
        // The tag holds the campaign id, so a campaign is shown at most once per content frame; a
        // second call returns false before any view is built.
        if (root.findViewWithTag<View>(viewTag) != null) return false
        val view = createInApp(activity, payload)
        // This tag is how onWidgetActions finds the campaign's root later, by walking up from a
        // clicked child.
        view.tag = viewTag
        root.addView(view)
        // A payload of plain widgets is kept as a general config meta.
        val configMeta = if (payload is NativeCampaignPayload || payload is HtmlCampaignPayload) {
            sdkInstance.toInAppConfigMeta(payload)
        } else {
            InAppConfigMeta(
                sdkInstance.instanceMeta.instanceId, payload.campaignId, getContainerIdFromCampaignPayload(payload),
                payload.supportedOrientations, payload.inAppType, payload.templateType, payload.campaignName,
                payload.campaignContext, null
            )
        }
        // The campaign is recorded only after its view is in the hierarchy, and isNudge decides
        // the flag it is recorded with.
        InAppGlobalCache.onInAppShown(configMeta, isNudge(payload))
        sdkInstance.logger.print { "$tag addInAppToViewHierarchy() : ${payload.campaignId} shown on ${activity.javaClass.name}" }
        // The interval is in seconds and is turned into milliseconds, so 5 gives a 5000 ms delay.
        // Zero or a negative value schedules nothing.
        if (payload.dismissInterval > 0) {
            mainHandler.postDelayed({
                // If a click has already removed the view, dismiss returns false and the timer
                // tracks nothing, so an auto-dismissal is tracked only when the timer did the
                // removal.
                if (dismiss(view, payload)) {
                    trackAutoDismiss(activity, sdkInstance, configMeta, "timer")
                }
            }, payload.dismissInterval * 1000)
        }
        return true
    }

    private fun createInApp(activity: Activity, payload: CampaignPayload): View {
        // A native campaign carries its whole view tree; the native engine draws it.
        if (payload is NativeCampaignPayload) {
            // Engine-built views are returned as they are; only the card path below adds a frame,
            // a dimmed background or gravity.
            return NativeViewEngine(activity, sdkInstance, payload, getViewCreationMeta(activity))
                .createPrimaryContainer(payload.primaryContainer)
        }
        // An HTML campaign's page is drawn in a web view; a nudge's by the nudge engine.
        if (payload is HtmlNudgeCampaignPayload) {
            // The nudge check comes before the HTML check, so a payload matching both is drawn by
            // the nudge engine. A null container throws, which showInApp turns into false.
            return HtmlNudgeViewEngine(activity, sdkInstance, payload, getViewCreationMeta(activity), null)
                .createPrimaryContainer() ?: throw IllegalStateException("no container for ${payload.campaignId}")
        }
        if (payload is HtmlCampaignPayload) {
            return HtmlViewEngine(activity, sdkInstance, payload, getViewCreationMeta(activity), null)
                .createPrimaryContainer() ?: throw IllegalStateException("no container for ${payload.campaignId}")
        }
        // Plain widgets are stacked top to bottom in a padded, rounded card; its background color
        // comes from the container JSON and is white when that color is missing or cannot be
        // parsed.
        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            val padding = dp(activity, 16)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(color(payload.containerJson?.get("background_color"), Color.WHITE))
                cornerRadius = dp(activity, 8).toFloat()
            }
        }
        // The frame is created before the widgets because their click listeners capture it. A
        // dismissal removes the frame, the view that carries the campaign tag, not the card.
        val frame = FrameLayout(activity)
        for ((index, widget) in payload.widgets.withIndex()) {
            // Widgets without an id are numbered from 1 by position, so the third widget reports 3
            // in its click or dismiss event.
            val widgetId = widget.string("id") ?: (index + 1).toString()
            val content = widget.string("content") ?: ""
            // A widget with a missing or unknown type is logged and skipped; the remaining widgets
            // still render.
            when (widget.string("type")) {
                "text" -> card.addView(TextView(activity).apply {
                    text = content
                    setTextColor(color(widget["color"], Color.BLACK))
                    // The size is read as a number of sp; a value that does not parse leaves the
                    // default text size.
                    widget.string("size")?.toFloatOrNull()?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
                })
                "button" -> card.addView(Button(activity).apply {
                    text = content
                    setOnClickListener { onAction(activity, frame, payload, widget, widgetId) }
                })
                "close" -> card.addView(Button(activity).apply {
                    // An empty content gives a fixed fallback label. The button is inserted at
                    // index 0, so it sits above every other widget wherever it appears in the
                    // list.
                    text = content.ifEmpty { "\u00d7" }
                    setOnClickListener {
                        // Only a click that actually removed the frame is tracked as a dismissal.
                        if (dismiss(frame, payload)) {
                            trackInAppDismissed(activity, sdkInstance, payload.campaignData(), widgetId)
                        }
                    }
                }, 0)
                else -> sdkInstance.logger.print { "$tag createInApp() : widget not supported: $widget" }
            }
        }
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        // Full screen is tested first, so a full-screen payload that also has a position still
        // fills the screen.
        when {
            payload.templateType == "FULL_SCREEN" -> frame.addView(card, FrameLayout.LayoutParams(match, match))
            isNudge(payload) -> {
                // TOP and the two bottom corners are mapped directly. Any other position, or no
                // position for a NON_INTRUSIVE template, lands at the bottom.
                val gravity = when (payload.position) {
                    InAppPosition.TOP -> Gravity.TOP
                    InAppPosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
                    InAppPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
                    else -> Gravity.BOTTOM
                }
                frame.addView(card, FrameLayout.LayoutParams(wrap, wrap, gravity))
            }
            else -> {
                // An alpha of 153 out of 255 dims the screen to about 60 percent black. The
                // clickable frame takes the touches, so taps on the dimmed area do not reach the
                // activity below.
                frame.setBackgroundColor(Color.argb(153, 0, 0, 0))
                frame.isClickable = true
                // The pop-up card spans the width less 24 dp on each side and is centered.
                val margin = dp(activity, 24)
                frame.addView(card, FrameLayout.LayoutParams(match, wrap, Gravity.CENTER).apply {
                    setMargins(margin, margin, margin, margin)
                })
            }
        }
        // A nudge's frame takes no touches, so the screen under it stays usable.
        frame.layoutParams = FrameLayout.LayoutParams(match, match)
        return frame
    }

    private fun onAction(activity: Activity, view: View, payload: CampaignPayload, widget: JsonObject, widgetId: String) {
        sdkInstance.logger.print { "$tag onAction() : ${payload.campaignId} $widget" }
        // The click is tracked before the link opens, so it is recorded even when no activity can
        // handle the URL; that failure is only logged.
        trackInAppClicked(activity, sdkInstance, payload.campaignData(), widgetId)
        widget.string("url")?.let { url ->
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (t: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag onAction() : " }
            }
        }
        // Every button click ends with a dismissal, whether or not it had a link, but only the
        // click is tracked here.
        dismiss(view, payload)
    }

    /**
     * Runs the actions of a native campaign's widget that was clicked: tracks the click, opens a
     * navigate action's link, removes the campaign on a dismiss action and shows a set-text
     * action's content in its text widget. A user input action sends the rating of its rating
     * widget with its track actions.
     */
    fun onWidgetActions(view: View, payload: CampaignPayload, widget: InAppWidget) {
        // Views whose context is not an Activity are ignored.
        val activity = view.context as? Activity ?: return
        sdkInstance.logger.print { "$tag onWidgetActions() : ${payload.campaignId} ${widget.actions}" }
        var root: View? = view
        // This loop walks up the parents to the view tagged for this campaign. If it finds none,
        // root stays null and the dismiss, set-text and user-input actions do nothing.
        while (root != null && root.tag != viewTag(payload.campaignId)) root = root.parent as? View
        val isClose = widget.viewType == ViewType.CLOSE_BUTTON
        // A close button's click is not tracked as a click; performActions tracks its dismissal
        // instead.
        if (!isClose) trackInAppClicked(activity, sdkInstance, payload.campaignData(), widget.id.toString())
        performActions(activity, root, payload, widget, widget.actions.orEmpty())
    }

    private fun performActions(activity: Activity, root: View?, payload: CampaignPayload, widget: InAppWidget, actions: List<Action>) {
        val isClose = widget.viewType == ViewType.CLOSE_BUTTON
        // Actions run in list order, and each action type is handled on its own.
        for (action in actions) {
            when (action.actionType) {
                "navigate" -> (action.payload["value"] as? JsonPrimitive)?.contentOrNull?.let { url ->
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (t: Throwable) {
                        sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag onWidgetActions() : " }
                    }
                }
                "dismiss" -> if (root != null && dismiss(root, payload) && isClose) {
                    // A dismissal is tracked only for a close button, and only when this call
                    // removed the view.
                    trackInAppDismissed(activity, sdkInstance, payload.campaignData(), widget.id.toString())
                }
                "set_text" -> (action as? SetTextAction)?.let { setText ->
                    root?.findViewById<TextView>(setText.widgetId + 30000)?.let {
                        // The target view id is the action's widget id plus 30000; a view that is
                        // missing or is not a TextView is skipped.
                        it.text = setText.content
                        it.visibility = View.VISIBLE
                    }
                }
                "user_input" -> (action as? UserInputAction)?.let { userInput ->
                    val ratingView = root?.findViewById<View>(userInput.widgetId + 30000)
                    // The widget id plus 30000 must find a RatingBar, and the input type must be
                    // RATING or CUSTOM_RATING; otherwise the whole input action, nested actions
                    // included, is skipped.
                    if (ratingView !is RatingBar || (userInput.userInputType != "RATING" && userInput.userInputType != "CUSTOM_RATING")) {
                        sdkInstance.logger.print { "$tag onWidgetActions() : no rating to send for $userInput" }
                        return@let
                    }
                    // The rating is the float the bar shows when the click happens.
                    val rating = ratingView.rating
                    userInput.actions.filterIsInstance<TrackAction>().forEach { track ->
                        if (track.trackType == "USER_ATTRIBUTE") {
                            // A USER_ATTRIBUTE track stores the rating under its trimmed name.
                            CoreController.getInstance(sdkInstance).setUserAttribute(activity, track.name.trim(), rating)
                        } else if (track.name.isNotBlank()) {
                            // Other tracks need a non-blank name. Attribute values are copied as a
                            // primitive's content or as other JSON's text, then rating is added.
                            // For example, source app with 4.5 stars gives source=app and
                            // rating=4.5.
                            val properties = Properties()
                            track.attributes.forEach { (key, value) ->
                                properties.addAttribute((value as? JsonPrimitive)?.contentOrNull ?: value.toString(), key)
                            }
                            properties.addAttribute(rating, "rating")
                            CoreController.getInstance(sdkInstance).trackEvent(activity, track.name.trim(), properties, null)
                        }
                    }
                    // The input's non-track actions then run through the same loop with the
                    // original widget, so a nested dismiss is tracked only if that widget is a
                    // close button.
                    performActions(activity, root, payload, widget, userInput.actions.filter { it !is TrackAction })
                }
                else -> sdkInstance.logger.print { "$tag onWidgetActions() : action not supported: $action" }
            }
        }
    }

    /**
     * Removes the campaign's view; false when it was no longer on screen.
     */
    fun dismiss(view: View, payload: CampaignPayload): Boolean {
        (view.parent as? ViewGroup)?.removeView(view) ?: return false
        // This line is reached only after a parent removed the view, so the global cache and the
        // controller hear of each shown view once, however many paths call dismiss.
        sdkInstance.logger.print { "$tag dismiss() : ${payload.campaignId}" }
        InAppGlobalCache.onInAppDismissed(payload.campaignId)
        InAppInstanceProvider.getControllerForInstance(sdkInstance).onInAppDismissed(payload.campaignId)
        return true
    }

    /**
     * Bundles the id, name and context that the click and dismiss tracking calls take.
     */
    private fun CampaignPayload.campaignData(): CampaignData = CampaignData(campaignId, campaignName, campaignContext)

    /**
     * A non-intrusive template or any position makes a payload a nudge. The result picks the nudge
     * layout in createInApp and the flag passed to the global cache.
     */
    private fun isNudge(payload: CampaignPayload): Boolean =
        payload.templateType == "NON_INTRUSIVE" || payload.position != null

    /**
     * Returns null for a missing key, a JSON null, or a nested object or array, so callers fall
     * back to their defaults.
     */
    private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

    /**
     * A value that is not a JSON primitive, or that Color.parseColor rejects, gives the default
     * instead of throwing.
     */
    private fun color(value: Any?, default: Int): Int =
        (value as? JsonPrimitive)?.contentOrNull?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    /**
     * Converts dp to pixels and truncates the result: 16 dp at density 2.75 is 44 px, and at 1.5
     * it is 24 px.
     */
    private fun dp(activity: Activity, value: Int): Int =
        (value * activity.resources.displayMetrics.density).toInt()

    companion object {
        // The same key is used to add a campaign's view and to find it again: campaign abc gets
        // the tag MOE_INAPP_abc.
        fun viewTag(campaignId: String): String = "MOE_INAPP_$campaignId"
    }
}
