/*
 * Binds a BaseShareAppsFragment to its sharing views and a send button. The constructor fills
 * three view fields of the fragment from the source view. It keeps the button in its own field so
 * that unbind can later detach the click listener. A click on the button calls the fragment's
 * onFbMessengerButtonClick. unbind may run only once, after the constructor.
 */
package com.jalsanor.android.messages.features.cvp;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class BaseShareAppsFragment_ViewBinding implements Unbinder {
    public BaseShareAppsFragment target;

    /**
     * Holds the send button so unbind can remove its listener; it is null after unbind.
     */
    public View view7f0a01e8;

    public BaseShareAppsFragment_ViewBinding(final BaseShareAppsFragment target, View source) {
        this.target = target;

        View view;
        target.mSharingOptionsContainer = Utils.findRequiredViewAsType(source, R.id.sharing_options_container, "field 'mSharingOptionsContainer'", ViewGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sharing_options_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFbMessengerButtonContainer = Utils.findRequiredViewAsType(source, R.id.fb_messenger_send_button_container, "field 'mFbMessengerButtonContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.messenger_send_button, "method 'onFbMessengerButtonClick'");
        view7f0a01e8 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFbMessengerButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseShareAppsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSharingOptionsContainer = null;
        target.mRecyclerView = null;
        target.mFbMessengerButtonContainer = null;

        view7f0a01e8.setOnClickListener(null);
        view7f0a01e8 = null;
    }
}
