/*
 * Turns a numeric id plus two untyped values into one log line for many call sites in the in-app
 * code. Each instance is immutable, and nothing is computed until invoke runs. invoke reads
 * lambdaId once, casts receiver and argument to the types that branch expects and interpolates
 * them into text. A caller must pair each id with a matching receiver and argument, because a
 * wrong type fails the cast when invoke runs, not when the object is constructed.
 */
package com.moengage.inapp.internal.html

import android.media.MediaPlayer
import android.view.KeyEvent
import android.view.View
import com.moengage.core.internal.model.DeviceType
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.notifier.action.ActionData
import com.moengage.core.internal.notifier.activitystate.ActivityStateData
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.engine.HtmlNudgeViewEngine
import com.moengage.inapp.internal.engine.NativeViewEngine
import com.moengage.inapp.internal.engine.builder.nudges.VideoNudgeBuilder
import com.moengage.inapp.internal.engine.builder.widgets.ImageWidget
import com.moengage.inapp.internal.engine.builder.widgets.RatingWidget
import com.moengage.inapp.internal.engine.builder.widgets.TextWidget
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgeLayout
import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRelativePosition
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.ViewAlignment
import com.moengage.inapp.internal.model.network.StatsUploadRequest
import com.moengage.inapp.internal.model.style.ButtonStyle
import com.moengage.inapp.internal.model.style.ImageStyle
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppBatchEntity
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppEventEntity
import com.moengage.inapp.model.enums.InAppPosition
import kotlinx.serialization.json.JsonObject

/**
 * Builds the log message of one of several call sites; [lambdaId] selects the message,
 * [receiver] is the logging object and [argument] the logged value.
 */
class InAppWebViewExternalSyntheticLambda0(
    val lambdaId: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any {

    /**
     * Every branch yields a String; the declared Any return type only matches the () -> Any
     * function type the class implements.
     */
    override fun invoke(): Any {
        // Ids 0 to 28 each have their own branch; any other value, negative or larger, falls into
        // the final else branch and produces the OS type message.
        return when (lambdaId) {
            // A cast to a nullable type, as for the event here, lets null through and prints it as
            // null; a cast to a non-null type, as for the view, throws when the value is null or
            // of another class.
            0 -> {
                val view = receiver as InAppWebView
                val event = argument as KeyEvent?
                "${view.tag} dispatchKeyEvent() : Event: $event"
            }
            // The engine's tag prefixes the message, so the receiver must be that engine even
            // though only the margin spacing is reported.
            1 -> {
                val engine = receiver as HtmlNudgeViewEngine
                val spacing = argument as Spacing?
                "${engine.tag} setContainerMargin(): Transformed Margin Spacing : $spacing"
            }
            // The dimension cast is non-null, so a null argument throws before any text is built;
            // height is printed before width.
            2 -> {
                val engine = receiver as HtmlNudgeViewEngine
                val dimension = argument as ViewDimension
                "${engine.tag} createPrimaryContainer(): Height: ${dimension.height} - Width: ${dimension.width}"
            }
            // Only the engine's tag and the widget's string form are used.
            3 -> {
                val engine = receiver as NativeViewEngine
                val widget = argument as InAppWidget?
                "${engine.tag} createContainer() : Display type of widget is false. Will not create widget. $widget"
            }
            // Both values are nullable here, and the prefix is fixed text instead of a tag read
            // from an object.
            4 -> {
                val alignment = receiver as ViewAlignment?
                val gravity = argument as Int?
                "InApp_11.2.0_ViewEngineUtils setContainerGravity(): viewAlignment: $alignment, gravity: $gravity"
            }
            // Both views must be non-null; a view with no assigned id prints View.NO_ID, which is
            // -1.
            5 -> {
                val inAppView = receiver as View
                val focusView = argument as View
                "InApp_11.2.0_ViewEngineUtils handleBackPress() : will set back press handling, inAppView.id: " +
                    "${inAppView.id} focusView.id: ${focusView.id}"
            }
            // Ids 6 to 8 and 18 onward never read receiver, so for them the caller may pass
            // anything, including null.
            6 -> {
                val dimension = argument as ViewDimension?
                "InApp_11.2.0_WidgetBuilder createWidget() : toExclude: $dimension"
            }
            7 -> {
                val dimension = argument as ViewDimension?
                "InApp_11.2.0_NudgeBuilder setPrimaryContainerDimensions() : fullScreen dimension: $dimension"
            }
            8 -> {
                val position = argument as InAppPosition?
                "InApp_11.2.0_NudgeBuilder transformMarginForInAppPosition() : Position: $position"
            }
            // The aspect ratio divides width by height as Float, so 1920 by 1080 gives about
            // 1.7777778; a height of 0 yields Infinity, or NaN when the width is also 0, without
            // throwing.
            9 -> {
                val builder = receiver as VideoNudgeBuilder
                val player = argument as MediaPlayer
                "${builder.tag} createView(): onPrepareListener(): currentPosition= ${player.currentPosition}" +
                    " videoHeight= ${player.videoHeight} videoWidth= ${player.videoWidth}" +
                    " aspectRatio= ${player.videoWidth.toFloat() / player.videoHeight}"
            }
            // Ids 10, 11, 12 and 15 all expect a TextWidget receiver and differ only in the
            // argument type and the method named in the text.
            10 -> {
                val widget = receiver as TextWidget
                val inAppWidget = argument as InAppWidget?
                " ${widget.tag} create() : Will create button widget: $inAppWidget"
            }
            11 -> {
                val widget = receiver as TextWidget
                val style = argument as ButtonStyle?
                " ${widget.tag} create() : Style: $style"
            }
            12 -> {
                val widget = receiver as TextWidget
                val spacing = argument as Spacing?
                " ${widget.tag} create() : Padding: $spacing"
            }
            // The style must be non-null; the real width and height are truncated toward zero by
            // toInt, so 120.9 prints as 120.
            13 -> {
                val widget = receiver as ImageWidget
                val style = argument as ImageStyle
                "${widget.tag} loadGif() : Real dimensions: ViewDimension(width:${style.realWidth.toInt()}" +
                    ", height: ${style.realHeight.toInt()}"
            }
            14 -> {
                val widget = receiver as RatingWidget
                val dimension = argument as ViewDimension?
                "${widget.tag} create() : Campaign dimensions: $dimension"
            }
            15 -> {
                val widget = receiver as TextWidget
                val spacing = argument as Spacing?
                "${widget.tag} createTextView() : Padding: $spacing"
            }
            // Besides the argument, this reads campaignId and isDragEnabled() from the layout, so
            // the logged drag state is the one current at the moment invoke runs.
            16 -> {
                val layout = receiver as MovableNudgeLayout
                val size = argument as DisplaySize?
                "${layout.tag} syncDisplaySize(): campaignId=${layout.campaignId}, displaySize=$size" +
                    ", dragEnabled=${layout.isDragEnabled()}"
            }
            // Prints the stored relative fractions next to the layout's current x and y, so a
            // reader can compare the cached position with where the view sits when the message is
            // built.
            17 -> {
                val layout = receiver as MovableNudgeLayout
                val position = argument as NudgeRelativePosition
                "${layout.tag} tryRestoreCachedPositionOnce(): restored cached position for campaignId=" +
                    "${layout.campaignId}, fractions=(${position.relativeX},${position.relativeY})" +
                    ", applied=(${layout.x},${layout.y})"
            }
            // Ids 18 and 22 both take AppStateData but name different observers, so only the id
            // decides which source appears in the log.
            18 -> {
                val data = argument as AppStateData?
                "InApp_11.2.0_GlobalInAppStateObserver onStateChange() : $data"
            }
            19 -> {
                val data = argument as ActivityStateData?
                "InApp_11.2.0_GlobalInAppStateObserver onStateChange() : $data"
            }
            20 -> {
                val data = argument as ActionData?
                "InApp_11.2.0_InAppStateObserver onAction() : $data"
            }
            21 -> {
                val data = argument as SdkTrackingStateData?
                "InApp_11.2.0_InAppStateObserver onStateChange(): data: $data"
            }
            22 -> {
                val data = argument as AppStateData?
                "InApp_11.2.0_InAppStateObserver onStateChange() : $data"
            }
            23 -> {
                val data = argument as UserStateData?
                "InApp_11.2.0_InAppStateObserver onStateChange(): data: $data"
            }
            // The frequency data is a kotlinx JsonObject and prints as JSON text through its
            // toString.
            24 -> {
                val frequencyData = argument as JsonObject?
                "InApp_11.2.0_InAppRepository syncDeviceLevelFrequencyData() : deviceLevelFrequencyData: $frequencyData"
            }
            25 -> {
                val entity = argument as TestInAppBatchEntity?
                "InApp_11.2.0_Marshaller testInAppBatchToContentValues(): $entity"
            }
            26 -> {
                val entity = argument as TestInAppEventEntity?
                "InApp_11.2.0_Marshaller testInAppEventToContentValues(): $entity"
            }
            // Unlike its neighbours, this branch casts the request to a non-null type and then
            // reads its stat's statsJson, so a null request throws.
            27 -> {
                val request = argument as StatsUploadRequest
                "InApp_11.2.0_ApiManager uploadStats() : ${request.stat.statsJson}"
            }
            28 -> {
                val type = argument as DeviceType?
                "InApp_11.2.0_ApiManager appendDeviceTypeIfRequired(): Appending Device Type - $type to the request"
            }
            else -> {
                // Any id without its own branch also lands here, so an unlisted id paired with a
                // non-null argument that is not a String fails this cast.
                val osType = argument as String?
                "InApp_11.2.0_ApiManager appendOSTypeIfRequired(): Appending OS Type - $osType to the request"
            }
        }
    }
}
