/*
 * Holds a subscription's payment token, package name, sku and optional template slug, and turns
 * them into nested JSON through a Gson serializer. serialize wraps the result in a top-level
 * "data" object, and each private writer fills the JsonObject its caller just created. Only the
 * four request fields vary; the type names and the payment provider name are fixed strings.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

@Keep
data class SubscriptionRequest(
    val packageName: String,
    val sku: String,
    val token: String,
    val templateSlug: String?,
) {

    /**
     * Output shape:
     * {"data":{"type":"subscriptions","attributes":{"payment":{"token":…,"package-name":…}},"relationships":{"payment-provider":{"data":{"type":"payment-providers","attributes":{"name":"android"}}},"offer":{"data":{"type":"offers","attributes":{"name":<sku>}}}}}}.
     */
    class Serializer : JsonSerializer<SubscriptionRequest> {

        override fun serialize(
            src: SubscriptionRequest,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonObject().apply {
                add("data", JsonObject().apply {
                    writeSubscription(src, this)
                })
            }
        }

        private fun writeSubscription(
            request: SubscriptionRequest,
            obj: JsonObject
        ) {
            // No id is written, so the subscription resource is identified only by its type.
            obj.addProperty("type", "subscriptions")
            obj.add("attributes", JsonObject().apply {
                writePayment(request, this)
            })
            obj.add("relationships", JsonObject().apply {
                writeRelationships(request, this)
            })
        }

        private fun writePayment(
            request: SubscriptionRequest,
            obj: JsonObject
        ) {
            obj.add("payment", JsonObject().apply {
                writePaymentFields(request, this)
            })
        }

        private fun writePaymentFields(
            request: SubscriptionRequest,
            obj: JsonObject
        ) {
            obj.addProperty("token", request.token)
            // Keys are hyphenated and do not match the Kotlin property names, so renaming a
            // property does not change the JSON.
            obj.addProperty("package-name", request.packageName)
            // A null templateSlug omits the key instead of writing JSON null, while token and
            // package-name are always present.
            request.templateSlug?.also {
                obj.addProperty("template-slug", it)
            }
        }

        private fun writeRelationships(
            request: SubscriptionRequest,
            obj: JsonObject
        ) {
            // Neither related resource carries an id; each is named only by its type plus a name
            // attribute.
            obj.add("payment-provider", JsonObject().apply {
                writePaymentProvider(this)
            })
            obj.add("offer", JsonObject().apply {
                writeOffer(request, this)
            })
        }

        private fun writePaymentProvider(obj: JsonObject) {
            obj.add("data", JsonObject().apply {
                writePaymentProviderData(this)
            })
        }

        private fun writePaymentProviderData(obj: JsonObject) {
            obj.addProperty("type", "payment-providers")
            obj.add("attributes", JsonObject().apply {
                writePaymentProviderAttributes(this)
            })
        }

        private fun writePaymentProviderAttributes(obj: JsonObject) {
            // Constant value, so every request names the same provider whatever the input.
            obj.addProperty("name", "android")
        }

        private fun writeOffer(
            request: SubscriptionRequest,
            obj: JsonObject
        ) {
            obj.add("data", JsonObject().apply {
                writeOfferData(request, this)
            })
        }

        private fun writeOfferData(
            request: SubscriptionRequest,
            obj: JsonObject
        ) {
            obj.addProperty("type", "offers")
            obj.add("attributes", JsonObject().apply {
                writeOfferAttributes(request, this)
            })
        }

        private fun writeOfferAttributes(request: SubscriptionRequest, obj: JsonObject) {
            // The sku travels as the offer's name attribute, not under a key called sku.
            obj.addProperty("name", request.sku)
        }
    }

}
