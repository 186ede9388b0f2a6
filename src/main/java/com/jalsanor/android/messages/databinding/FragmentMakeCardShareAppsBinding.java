/*
 * Holds direct references to the two frame-layout containers of a share-apps layout so callers can
 * reach them without repeated view lookups.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMakeCardShareAppsBinding extends ViewDataBinding {

    public final FrameLayout fbMessengerSendButtonContainer;

    public final FrameLayout sharingOptionsContainer;


    public FragmentMakeCardShareAppsBinding(DataBindingComponent _bindingComponent,
            View _root, FrameLayout fbMessengerSendButtonContainer,
            FrameLayout sharingOptionsContainer) {
        // The zero tells the base binding there are no observable fields to track for this layout.
        super(_bindingComponent, _root, 0);
        this.fbMessengerSendButtonContainer = fbMessengerSendButtonContainer;
        this.sharingOptionsContainer = sharingOptionsContainer;
    }
}
