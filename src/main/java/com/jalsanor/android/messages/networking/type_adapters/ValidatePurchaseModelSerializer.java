/*
 * Serializes a ValidatePurchaseModel as a JSON:API-style "subscriptions" document. The purchase
 * token, package name and template slug go under data.attributes.payment, and data.relationships
 * gets a payment provider and an offer. serialize builds the outer shell and hands the
 * relationships object to the two helpers, which attach their subtrees to it.
 */
package com.jalsanor.android.messages.networking.type_adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalsanor.android.messages.api.model.user.ValidatePurchaseModel;

import java.lang.reflect.Type;

public class ValidatePurchaseModelSerializer implements JsonSerializer<ValidatePurchaseModel> {

	@Override
	public JsonElement serialize(ValidatePurchaseModel model, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject result = new JsonObject();

		JsonObject data = new JsonObject();
		result.add("data", data);
		data.addProperty("type", "subscriptions");
		JsonObject attributes = new JsonObject();
		data.add("attributes", attributes);
		JsonObject payment = new JsonObject();
		attributes.add("payment", payment);
		// addProperty stores a null getter result as a JSON null.
		payment.addProperty("token", model.getToken());
		payment.addProperty("package-name", model.getPackageName());
		payment.addProperty("template-slug", model.getTemplateSlug());

		JsonObject relationships = new JsonObject();
		data.add("relationships", relationships);
		addPaymentProvider(relationships);
		addOffer(relationships, model);

		return result;
	}

	/**
	 * The provider is always named "android", and nothing from the model is used.
	 */
	private void addPaymentProvider(JsonObject relationships) {
		JsonObject paymentProvider = new JsonObject();
		relationships.add("payment-provider", paymentProvider);
		JsonObject paymentProviderData = new JsonObject();
		paymentProvider.add("data", paymentProviderData);
		paymentProviderData.addProperty("type", "payment-providers");
		JsonObject attributes = new JsonObject();
		paymentProviderData.add("attributes", attributes);
		attributes.addProperty("name", "android");
	}

	/**
	 * The offer is identified by a name taken from the model's SKU, not by an id.
	 */
	private void addOffer(JsonObject relationships, ValidatePurchaseModel model) {
		JsonObject offer = new JsonObject();
		relationships.add("offer", offer);
		JsonObject offerData = new JsonObject();
		offer.add("data", offerData);
		offerData.addProperty("type", "offers");
		JsonObject attributes = new JsonObject();
		offerData.add("attributes", attributes);
		attributes.addProperty("name", model.getSku());
	}
}
