/*
 * Writes the join activity's injected dependencies straight into its fields, one static method per
 * field; the methods are independent and each overwrites the field's previous value.
 */
package com.jalsanor.android.messages.features.membership.join;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.cvp.MakeHelper;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

public abstract class JoinActivity_MembersInjector {
    /**
     * The target field must be visible from this package, because it is assigned directly rather
     * than through a setter.
     */
    public static void injectMakeHelper(JoinActivity instance, MakeHelper makeHelper) {
        instance.makeHelper = makeHelper;
    }

    public static void injectSkuButtonsHelper(JoinActivity instance, SkuButtonsHelper skuButtonsHelper) {
        instance.skuButtonsHelper = skuButtonsHelper;
    }

    public static void injectMoEngageHelper(JoinActivity instance, MoEngageHelper moEngageHelper) {
        instance.moEngageHelper = moEngageHelper;
    }

    public static void injectApplicationPreferences(JoinActivity instance,
                                                    ApplicationPreferences applicationPreferences) {
        instance.applicationPreferences = applicationPreferences;
    }
}
