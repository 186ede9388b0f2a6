/*
 * Holds the four values sent to validate a purchase: package name, SKU, purchase token and
 * template slug. They are set once in the constructor and exposed only through getters, so an
 * instance never changes after creation.
 */
package com.jalsanor.android.messages.model.user;

public class ValidatePurchaseModel
{
    private String packageName;
    private String sku;
    private String token;
    private String templateSlug;

    public ValidatePurchaseModel(String packageName, String SKU, String token, String templateSlug)
    {
        this.packageName = packageName;
        this.sku = SKU;
        this.token = token;
        this.templateSlug = templateSlug;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getSku()
    {
        return sku;
    }

    public String getTemplateSlug()
    {
        return templateSlug;
    }

    public String getToken()
    {
        return token;
    }
}
