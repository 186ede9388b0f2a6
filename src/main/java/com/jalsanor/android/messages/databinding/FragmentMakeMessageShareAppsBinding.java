/*
 * Gives typed access to the two frame containers of the message share-apps layout. Callers get an
 * instance either from a subclass constructor or by binding an already inflated view through the
 * static bind method.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMakeMessageShareAppsBinding extends ViewDataBinding {
    public final FrameLayout fbMessengerSendButtonContainer;
    public final FrameLayout sharingOptionsContainer;

    public static final int classInitFlag = 0 ;


    public FragmentMakeMessageShareAppsBinding(DataBindingComponent _bindingComponent,
            View _root, FrameLayout fbMessengerSendButtonContainer,
            FrameLayout sharingOptionsContainer) {
        super(_bindingComponent, _root, 0);
        this.fbMessengerSendButtonContainer = fbMessengerSendButtonContainer;
        this.sharingOptionsContainer = sharingOptionsContainer;
    }

    /**
     * Binds an existing view using the application's default binding component. The cast relies on
     * the library returning this type for this layout id.
     */
    public static FragmentMakeMessageShareAppsBinding bind(View view) {
        return (FragmentMakeMessageShareAppsBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.jalsanor.android.messages.R.layout.fragment_make_message_share_apps);
    }
}
