// Stand-in for Google Play Billing (com.android.billingclient, not served by any registry).
package com.android.billingclient.api;

/**
 * Builds purchase-query parameters holding a product type; build() rejects a builder whose type
 * was never set.
 */
public final class QueryPurchasesParams {
    private String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            QueryPurchasesParams params = new QueryPurchasesParams();
            params.productType = productType;
            return params;
        }
    }
}
