/*
 * Immutable holder of a package name, sku, purchase token and template slug. All four are set once
 * in the constructor and read through getters, with no setters or behavior of its own.
 */
package com.jalsanor.android.messages.api.model.user;

public class ValidatePurchaseModel {

    private String packageName;

    private String sku;

    private String token;

    private String templateSlug;


    public ValidatePurchaseModel(String packageName, String sku, String token, String templateSlug) {
        this.packageName = packageName;
        this.sku = sku;
        this.token = token;
        this.templateSlug = templateSlug;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getTemplateSlug() {
        return templateSlug;
    }
}
