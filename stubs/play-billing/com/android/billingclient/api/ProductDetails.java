// Stand-in for Google Play Billing (com.android.billingclient, not served by any registry).
// Details of one product as the stand-in client answers them: a subscription has one base-plan
// offer with one recurring pricing phase at a plain price (29.99 USD a year when the id names a
// year, else 4.99 USD a month); an in-app product has no subscription offers.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    private ProductDetails(String productId, String productType, String title,
            List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    static ProductDetails withPlainPrice(String productId, String productType, String packageName) {
        String lower = productId.toLowerCase(Locale.ROOT);
        // The price comes from the id, not from a store: "pro_Annual" lowercases to contain
        // "annual", giving 29,990,000 micros, "$29.99" and P1Y; "premium_monthly" gives 4,990,000
        // micros, "$4.99" and P1M.
        boolean yearly = lower.contains("year") || lower.contains("annual");
        long micros = yearly ? 29_990_000L : 4_990_000L;
        PricingPhase phase = new PricingPhase(micros, "USD",
                String.format(Locale.US, "$%.2f", micros / 1_000_000.0), yearly ? "P1Y" : "P1M");
        // The offer token is built from the id, so "premium" gets "premium:base", where the
        // library hands out an opaque token from Google Play.
        List<SubscriptionOfferDetails> offers = BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails(productId + ":base",
                        new PricingPhases(Collections.singletonList(phase))))
                : null;
        return new ProductDetails(productId, productType, productId + " (" + packageName + ")", offers);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String formattedPrice;
        private final String billingPeriod;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode, String formattedPrice, String billingPeriod) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
