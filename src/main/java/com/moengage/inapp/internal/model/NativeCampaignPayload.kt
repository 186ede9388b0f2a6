/*
 * Builds the native form of a campaign from JSON. It copies every field of an already parsed
 * CampaignPayload and adds the view tree, the screen alignment, the floating flag and the
 * accessibility text of static images. fromJson is the only entry point. It reads the alignment
 * fields from the base payload and hands the container object to containerFromJson.
 * containerFromJson recurses through nested containers and calls widgetFromJson for each leaf.
 * widgetFromJson picks a style class and a component class by view type and parses click actions
 * recursively. Small JsonObject helpers turn missing or mistyped keys into defaults, so only enum
 * names, casts and rating keys can throw.
 */
package com.moengage.inapp.internal.model

import com.moengage.campaigns.core.model.AccessibilityData
import com.moengage.inapp.internal.model.actions.Action
import com.moengage.inapp.internal.model.actions.RatingChangeAction
import com.moengage.inapp.internal.model.actions.SetTextAction
import com.moengage.inapp.internal.model.actions.TrackAction
import com.moengage.inapp.internal.model.actions.UserInputAction
import com.moengage.inapp.internal.model.components.CustomRatingComponent
import com.moengage.inapp.internal.model.enums.ClosePosition
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.TemplateAlignment
import com.moengage.inapp.internal.model.enums.ViewAlignment
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.enums.WidgetType
import com.moengage.inapp.internal.model.style.ButtonStyle
import com.moengage.inapp.internal.model.style.CloseStyle
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.CustomRatingStyle
import com.moengage.inapp.internal.model.style.ImageStyle
import com.moengage.inapp.internal.model.style.InAppStyle
import com.moengage.inapp.internal.model.style.RatingStyle
import com.moengage.inapp.internal.model.style.TextStyle
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull

/**
 * A native campaign: its view tree from [primaryContainer] down, drawn by the native view engine,
 * placed on screen by [alignment]; a floating nudge can be dragged around.
 */
internal class NativeCampaignPayload(
    campaignPayload: CampaignPayload,
    val primaryContainer: InAppContainer,
    val alignment: TemplateAlignment,
    val isFloating: Boolean,
    val staticImagesAccessibilityData: Map<InAppStaticImageType, AccessibilityData>
) : CampaignPayload(
    campaignPayload.campaignId,
    campaignPayload.campaignName,
    campaignPayload.templateType,
    campaignPayload.dismissInterval,
    campaignPayload.payload,
    campaignPayload.campaignContext,
    campaignPayload.inAppType,
    campaignPayload.supportedOrientations,
    campaignPayload.position,
    campaignPayload.containerJson
) {

    /**
     * Adds this class's fields to the base class's text; staticImagesAccessibilityData is left
     * out.
     */
    override fun toString(): String =
        "NativeCampaignPayload(${super.toString()}, alignment=$alignment, isFloating=$isFloating, " +
            "primaryContainer=$primaryContainer)"

    /**
     * The parsing functions are stateless and only call one another, so they need no instance.
     */
    companion object {

        /**
         * Reads the view tree of [container], the campaign's primary container, into the native
         * payload of [base].
         */
        fun fromJson(base: CampaignPayload, container: JsonObject): NativeCampaignPayload {
            // The campaign-level fields come from the base campaign's whole payload, while the
            // view tree comes from the container object passed in.
            val json = base.payload
            // A missing template_alignment gives CENTER and a missing or non-boolean is_floating
            // gives false. A present alignment must be an exact TemplateAlignment name, or valueOf
            // throws.
            return NativeCampaignPayload(
                base,
                containerFromJson(container),
                json.string("template_alignment")?.let { TemplateAlignment.valueOf(it) } ?: TemplateAlignment.CENTER,
                (json["is_floating"] as? JsonPrimitive)?.booleanOrNull ?: false,
                (json["static_images_accessibility"] as? JsonObject).orEmpty().mapNotNull { (type, data) ->
                    val accessibility = data as? JsonObject ?: return@mapNotNull null
                    // Entries whose value is not an object are dropped. Each key must be an exact
                    // InAppStaticImageType name, or valueOf throws. The text may be null when the
                    // object has no text string.
                    InAppStaticImageType.valueOf(type) to AccessibilityData(accessibility.string("text"))
                }.toMap()
            )
        }

        /**
         * Recursive: a child container is parsed by this same function, so the tree's depth
         * follows the JSON's nesting. A missing widgets array gives a container with no children.
         */
        private fun containerFromJson(json: JsonObject): InAppContainer {
            // Each element of widgets must be a JSON object, or the cast throws.
            val widgets = (json["widgets"] as? JsonArray).orEmpty().map { element ->
                val child = element as JsonObject
                // The type is upper-cased, so "container" also matches. Any other type, or no type
                // at all, is parsed as a leaf widget.
                when (child.string("type")?.uppercase()) {
                    "CONTAINER" -> Widget(WidgetType.CONTAINER, containerFromJson(child))
                    else -> Widget(WidgetType.WIDGET, widgetFromJson(child))
                }
            }
            // The container's id defaults to 0. Its orientation is read from the position key and
            // defaults to BOTTOM.
            return InAppContainer(
                id = json.int("id"),
                style = containerStyleFromJson(json.obj("style")),
                orientation = json.string("position")?.let { Orientation.valueOf(it) } ?: Orientation.BOTTOM,
                widgets = widgets
            )
        }

        /**
         * Parses one leaf. The view type picks the style subclass. A custom rating also gets a
         * component carrying its icons.
         */
        private fun widgetFromJson(json: JsonObject): InAppWidget {
            // A missing view_type gives TEXT; an unknown name throws.
            val viewType = ViewType.valueOf(json.string("view_type") ?: "TEXT")
            // A missing style gives an empty object, so every style field below falls back to its
            // default.
            val styleJson = json.obj("style")
            // The common part (size, margin, padding, display) is parsed once and wrapped by each
            // type-specific style.
            val style = inAppStyleFromJson(styleJson)
            val widgetStyle: InAppStyle = when (viewType) {
                // Text and button both read font, background and border from the same style
                // object.
                ViewType.TEXT -> TextStyle(style, fontFromJson(styleJson.obj("font")), backgroundFromJson(styleJson), borderFromJson(styleJson))
                ViewType.BUTTON -> ButtonStyle(
                    style,
                    fontFromJson(styleJson.obj("font")),
                    backgroundFromJson(styleJson),
                    borderFromJson(styleJson),
                    styleJson.double("min_height")
                )
                // The image's real size is kept apart from its layout size; both default to 0.0
                // when absent.
                ViewType.IMAGE -> ImageStyle(
                    style,
                    borderFromJson(styleJson),
                    styleJson.double("real_height"),
                    styleJson.double("real_width")
                )
                // A rating with no color object draws with Color(0, 0, 0, 1f). Half steps are off
                // unless the flag is a true boolean.
                ViewType.RATING -> RatingStyle(
                    style,
                    borderFromJson(styleJson),
                    styleJson.double("real_height"),
                    styleJson.int("number_of_ratings"),
                    colorFromJson(styleJson["color"] as? JsonObject) ?: Color(0, 0, 0, 1f),
                    (styleJson["half_step_allowed"] as? JsonPrimitive)?.booleanOrNull ?: false
                )
                ViewType.CUSTOM_RATING -> CustomRatingStyle(
                    style,
                    borderFromJson(styleJson),
                    styleJson.double("real_height"),
                    styleJson.int("number_of_ratings")
                )
                // The close button's side is also read from the position key and defaults to
                // RIGHT.
                ViewType.CLOSE_BUTTON -> CloseStyle(
                    style,
                    styleJson.string("position")?.let { ClosePosition.valueOf(it) } ?: ClosePosition.RIGHT
                )
                else -> style
            }
            // Unlike nested actions, a missing actions key leaves null here rather than an empty
            // list.
            val actions = (json["actions"] as? JsonArray)?.map { actionFromJson(it as JsonObject) }
            // A custom rating's values each carry an icon: what the value stands for.
            val component = if (viewType == ViewType.CUSTOM_RATING) {
                // Each key of rating_icons must be an integer string, or toInt throws. Values that
                // are not objects are skipped. A missing description becomes an empty string.
                val icons = json.obj("rating_icons").mapNotNull { (value, icon) ->
                    val iconJson = icon as? JsonObject ?: return@mapNotNull null
                    // Accessibility data is attached only when the icon has an accessibility
                    // object.
                    val accessibility = iconJson["accessibility"] as? JsonObject
                    value.toInt() to RatingIcon(iconJson.string("description") ?: "", accessibility?.let { AccessibilityData(it.string("text")) })
                }
                // toMap keeps the last of equal keys. For example, keys "1" and "01" both give 1,
                // and the later icon wins.
                CustomRatingComponent(widgetStyle, HashMap(icons.toMap()))
            } else {
                // Every non-custom widget keeps its content as a plain string, which may be null.
                InAppComponent(json.string("content"), widgetStyle)
            }
            // The widget id defaults to 0 when absent.
            return InAppWidget(json.int("id"), viewType, component, actions)
        }

        /**
         * rating_change and user_input hold nested actions, parsed by this same function to any
         * depth. Each of their elements must be an object. Any other type, including a missing
         * one, becomes a plain Action that still carries its JSON.
         */
        private fun actionFromJson(action: JsonObject): Action = when (val type = action.string("action_type") ?: "") {
            "rating_change" -> RatingChangeAction(action, (action["actions"] as? JsonArray).orEmpty().map { actionFromJson(it as JsonObject) })
            "set_text" -> SetTextAction(action, action.int("widget_id"), action.string("content"))
            "user_input" -> UserInputAction(
                action, action.string("user_input_type") ?: "RATING", action.int("widget_id"),
                (action["actions"] as? JsonArray).orEmpty().map { actionFromJson(it as JsonObject) }
            )
            "track_data" -> TrackAction(action, action.string("track_type") ?: "EVENT", action.string("name") ?: "", action.obj("attributes"))
            else -> Action(type, action)
        }

        /**
         * A missing display_size stays null. content_alignment defaults to NONE, and both must be
         * exact enum names when present.
         */
        private fun containerStyleFromJson(json: JsonObject): ContainerStyle = ContainerStyle(
            inAppStyleFromJson(json),
            borderFromJson(json),
            backgroundFromJson(json),
            json.string("display_size")?.let { DisplaySize.valueOf(it) },
            json.string("content_alignment")?.let { ViewAlignment.valueOf(it) } ?: ViewAlignment.NONE
        )

        /**
         * A missing or non-numeric height gives -2.0 and width gives 100.0. display defaults to
         * true.
         */
        private fun inAppStyleFromJson(json: JsonObject): InAppStyle {
            // A missing margin or padding object gives zero on every side through the helpers.
            val margin = json.obj("margin")
            val padding = json.obj("padding")
            return InAppStyle(
                height = (json["height"] as? JsonPrimitive)?.doubleOrNull ?: -2.0,
                width = (json["width"] as? JsonPrimitive)?.doubleOrNull ?: 100.0,
                margin = Margin(margin.double("left"), margin.double("right"), margin.double("top"), margin.double("bottom")),
                padding = Padding(padding.double("left"), padding.double("right"), padding.double("top"), padding.double("bottom")),
                display = (json["display"] as? JsonPrimitive)?.booleanOrNull ?: true
            )
        }

        /**
         * Returns null when there is no border object. Inside one, the radius and width default to
         * 0.0 and the color may be null.
         */
        private fun borderFromJson(style: JsonObject): Border? {
            val json = style["border"] as? JsonObject ?: return null
            return Border(colorFromJson(json["color"] as? JsonObject), json.double("radius"), json.double("width"))
        }

        /**
         * Returns null without a background object. The content string is kept as given.
         */
        private fun backgroundFromJson(style: JsonObject): Background? {
            val json = style["background"] as? JsonObject ?: return null
            return Background(colorFromJson(json["color"] as? JsonObject), json.string("content"))
        }

        /**
         * The size defaults to 0 and the color to Color(0, 0, 0, 1f) when absent.
         */
        private fun fontFromJson(json: JsonObject): Font =
            Font(json.string("name"), json.int("size"), colorFromJson(json["color"] as? JsonObject) ?: Color(0, 0, 0, 1f))

        /**
         * Null in gives null out, so callers choose their own default color.
         */
        private fun colorFromJson(json: JsonObject?): Color? {
            json ?: return null
            // Channels default to 0 and alpha to 1f. For example, {"r":255} gives Color(255, 0, 0,
            // 1f).
            return Color(json.int("r"), json.int("g"), json.int("b"), (json["a"] as? JsonPrimitive)?.doubleOrNull?.toFloat() ?: 1f)
        }

        /**
         * JsonNull, objects, arrays and missing keys all give null.
         */
        private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

        /**
         * The value is parsed from the primitive's content, so both 14 and "14" give 14. A value
         * like 3.5 does not parse and gives 0.
         */
        private fun JsonObject.int(key: String): Int = (get(key) as? JsonPrimitive)?.intOrNull ?: 0

        /**
         * Missing or non-numeric values give 0.0.
         */
        private fun JsonObject.double(key: String): Double = (get(key) as? JsonPrimitive)?.doubleOrNull ?: 0.0

        /**
         * An absent or non-object value gives an empty object, so chained lookups never hit null.
         */
        private fun JsonObject.obj(key: String): JsonObject = get(key) as? JsonObject ?: JsonObject(emptyMap())
    }
}
