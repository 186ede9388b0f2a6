/*
 * Reads price details of a subscription product from Play Billing ProductDetails, always from the
 * first pricing phase of the first subscription offer. Each of the three readers walks the same
 * chain: offer list, first offer, pricing phases, phase list, first phase. When a link is null,
 * each returns a fallback: null for the billing period, 0 for the price and an empty string for
 * the currency. The class also builds an error message for a result code and declares an abstract
 * complete callback taking an IOException.
 */
package com.jalsanor.app.util;

import com.android.billingclient.api.ProductDetails;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class BillingUtilsKt {
    /**
     * Returns that first phase's period string, or null when the product has no subscription offer
     * list, as for a one-time product.
     */
    public static final String billingPeriod(ProductDetails details) {
        List offerDetailsList = details.getSubscriptionOfferDetails();
        if (offerDetailsList != null) {
            // CollectionsKt.first throws NoSuchElementException on an empty list rather than
            // returning null, so these null checks cover only missing lists, not empty ones.
            ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.first(offerDetailsList);
            if (offerDetails != null) {
                ProductDetails.PricingPhases pricingPhases = offerDetails.getPricingPhases();
                if (pricingPhases != null) {
                    List phaseList = pricingPhases.getPricingPhaseList();
                    if (phaseList != null) {
                        ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) CollectionsKt.first(phaseList);
                        if (phase != null) {
                            return phase.getBillingPeriod();
                        }
                    }
                }
            }
        }
        return null;
    }

    public static String generateErrorStringUnknown$credentials_play_services_auth_release(int resultCode) {
        // For resultCode 0 this yields "activity with result code: 0 indicating not RESULT_OK".
        return "activity with result code: " + resultCode + " indicating not RESULT_OK";
    }

    /**
     * The price is in micros, millionths of the currency unit, so 4990000 means 4.99; 0 stands for
     * no price found.
     */
    public static final long priceAmountMicros(ProductDetails details) {
        List offerDetailsList = details.getSubscriptionOfferDetails();
        if (offerDetailsList != null) {
            ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.first(offerDetailsList);
            if (offerDetails != null) {
                ProductDetails.PricingPhases pricingPhases = offerDetails.getPricingPhases();
                if (pricingPhases != null) {
                    List phaseList = pricingPhases.getPricingPhaseList();
                    if (phaseList != null) {
                        ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) CollectionsKt.first(phaseList);
                        if (phase != null) {
                            return phase.getPriceAmountMicros();
                        }
                    }
                }
            }
        }
        return 0L;
    }

    public static final String priceCurrencyCode(ProductDetails details) {
        List offerDetailsList = details.getSubscriptionOfferDetails();
        if (offerDetailsList != null) {
            ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.first(offerDetailsList);
            if (offerDetails != null) {
                ProductDetails.PricingPhases pricingPhases = offerDetails.getPricingPhases();
                if (pricingPhases != null) {
                    List phaseList = pricingPhases.getPricingPhaseList();
                    if (phaseList != null) {
                        ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) CollectionsKt.first(phaseList);
                        if (phase != null) {
                            String currencyCode = phase.getPriceCurrencyCode();
                            // A null currency code falls through to the empty-string fallback like
                            // any other missing link.
                            if (currencyCode != null) {
                                return currencyCode;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public abstract void complete(IOException exception);
}
