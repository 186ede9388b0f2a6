/*
 * Abstract binding type for the widget_starring_you_trademark layout, with static inflate
 * factories that return the generated implementation through ViewDataBinding.inflateInternal. The
 * three-argument inflate forwards to the four-argument one with DataBindingUtil's default
 * component, so callers normally use that overload instead of the deprecated one.
 */
package com.jalsanor.android.messages.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanor.android.messages.fbmessenger.R;

public abstract class WidgetStarringYouTrademarkBinding extends ViewDataBinding {
    protected WidgetStarringYouTrademarkBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    @NonNull
    public static WidgetStarringYouTrademarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static WidgetStarringYouTrademarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null, in which case the inflated view is returned without a parent;
        // attachToRoot decides whether it is added to root.
        return (WidgetStarringYouTrademarkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.widget_starring_you_trademark,
                    root, attachToRoot, bindingComponent);
    }

}
