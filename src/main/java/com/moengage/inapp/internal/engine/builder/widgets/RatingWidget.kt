/*
 * Builds the rating bar for a rating or custom rating component. create picks the bar by viewType.
 * A plain rating gets a MoERatingBar with half or whole steps and the style's color; any other
 * type gets a MoECustomRatingBar with star icons and a change listener. That listener takes the
 * first RatingChangeAction, writes the chosen icon's description into its set-text actions and
 * updates the bar's content description. When an activity is in the foreground, it also hands
 * those actions to the view handler along with inAppView. Both paths then share sizing, margins,
 * gravity and the border background.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.addContentToSetTextAction
import com.moengage.inapp.internal.engine.applyBackgroundToView
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.actions.RatingChangeAction
import com.moengage.inapp.internal.model.components.CustomRatingComponent
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.RatingType
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.style.BaseRatingStyle
import com.moengage.inapp.internal.model.style.CustomRatingStyle
import com.moengage.inapp.internal.model.style.RatingStyle
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar

internal class RatingWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    val viewType: ViewType,
    val inAppView: View
) : BaseWidget(widgetBuilderMeta) {
    val tag = "InApp_11.2.0_RatingWidget"

    /**
     * The vals ratingView, ratingStyle and finalDimensions are assigned in both branches before
     * the shared layout steps below use them.
     */
    fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension,
    ): View {
        val context = widgetBuilderMeta.context
        val densityScale = widgetBuilderMeta.densityScale
        val viewCreationMeta = widgetBuilderMeta.viewCreationMeta
        val sdkInstance = widgetBuilderMeta.sdkInstance

        sdkInstance.logger.log { "$tag create(): ${widget.id}" }

        val ratingView: BaseRatingBar
        val ratingStyle: BaseRatingStyle
        val finalDimensions: ViewDimension

        if (viewType == ViewType.RATING) {
            val moeRatingBar = MoERatingBar(context)
            ratingView = moeRatingBar
            // Casts throw ClassCastException if the component's style does not match the chosen
            // view type.
            ratingStyle = widget.component.style as RatingStyle
            ratingView.numStars = ratingStyle.numberOfRatings

            // A 0.5 step lets the bar report half stars; otherwise only whole ratings.
            if (ratingStyle.isHalfStepAllowed) {
                moeRatingBar.stepSize = 0.5f
            } else {
                moeRatingBar.stepSize = 1.0f
            }

            moeRatingBar.setColor(ratingStyle.color.getColor())
            val dimens = getViewDimensionsFromPercentage(viewCreationMeta.deviceDimensions, ratingStyle)
            // Width is the style's percentage of the device; height is the real height in density
            // pixels, e.g. 40 * 2.5 = 100 px, truncated by toInt.
            finalDimensions = ViewDimension(dimens.width, (ratingStyle.realHeight * densityScale).toInt())
        } else {
            val moeCustomRatingBar = MoECustomRatingBar(context, RatingType.STAR)
            ratingStyle = (widget.component.style as CustomRatingStyle)
            ratingView = moeCustomRatingBar
            ratingView.numStars = ratingStyle.numberOfRatings
            // Whole steps keep each rating an integer, which the listener uses as the key into
            // ratingIcons.
            ratingView.stepSize = 1.0f
            moeCustomRatingBar.setRatingIcons((widget.component as CustomRatingComponent).ratingIcons)
            val dimens = getViewDimensionsFromPercentage(viewCreationMeta.deviceDimensions, ratingStyle)
            finalDimensions = ViewDimension(dimens.width, (ratingStyle.realHeight * densityScale).toInt())
            sdkInstance.logger.log { "$tag create(): Custom Rating View created" }
            moeCustomRatingBar.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                    try {
                        sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating" }
                        // Only the first RatingChangeAction is used; null actions and no match
                        // both end at the check below.
                        val ratingChangeAction =
                            widget.actions?.filterIsInstance<RatingChangeAction>()
                                ?.getOrNull(0)
                        if (ratingChangeAction == null) {
                            sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener(): No rating change action found." }
                            return@OnRatingBarChangeListener
                        }
                        // The whole-number rating is the lookup key; a rating without an entry is
                        // logged and ignored.
                        val ratingIcon =
                            (widget.component as CustomRatingComponent).ratingIcons[rating.toInt()]
                        if (ratingIcon == null) {
                            sdkInstance.logger.log(LogLevel.ERROR) { "$tag setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating" }
                            return@OnRatingBarChangeListener
                        }

                        // The icon's description is added to the nested set-text actions before
                        // they are dispatched, so they can use it.
                        addContentToSetTextAction(ratingIcon.description, ratingChangeAction.actions)

                        moeCustomRatingBar.contentDescription =
                            ratingIcon.accessibilityData?.contentDescription

                        // Without a foreground activity the actions are not dispatched, though the
                        // text and content description above are already updated.
                        val currentActivity = InAppModuleManager.activity
                        if (currentActivity == null) {
                            sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener(): Couldn't find a foreground activity." }
                            return@OnRatingBarChangeListener
                        }

                        // The widget copy carries only the rating change's nested actions, so the
                        // handler runs those instead of the widget's own list.
                        InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler.onWidgetActions(
                            inAppView, widgetBuilderMeta.payload, widget.copy(actions = ratingChangeAction.actions)
                        )
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(LogLevel.ERROR, t) {
                            "$tag setOnCustomRatingBarChangeListener() : "
                        }
                    }
                }
            sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener(): " }
        }
        // Not an indicator, so the user can change the rating.
        ratingView.setIsIndicator(false)

        // Only non-intrusive templates subtract the excluded width, changing finalDimensions in
        // place: 500 - 60 gives 440.
        if (widgetBuilderMeta.payload.templateType == "NON_INTRUSIVE") {
            finalDimensions.width =
                finalDimensions.width.minus(toExclude.width)
        }

        sdkInstance.logger.log { "$tag create(): Final dimensions: $finalDimensions" }

        val linearLayoutParams =
            LinearLayout.LayoutParams(
                finalDimensions.width,
                finalDimensions.height

            )
        linearLayoutParams.setLayoutGravity(parentOrientation, ratingStyle)

        // Margin values are converted against the device dimensions before being set.
        val margin: Spacing = transformMargin(viewCreationMeta.deviceDimensions, ratingStyle.margin)
        linearLayoutParams.setMargins(
            margin.left, margin.top, margin.right, margin.bottom
        )
        ratingView.layoutParams = linearLayoutParams
        // A fresh drawable gets the border only when the style has one, but is applied as
        // background either way.
        val drawable = GradientDrawable()

        val border = ratingStyle.border
        border?.getBorder(drawable, densityScale)
        ratingView.applyBackgroundToView(drawable)
        sdkInstance.logger.log { "$tag create(): completed ${widget.id}" }
        return ratingView
    }
}
