/*
 * Message variant of the share-apps screen: all sharing behavior comes from BaseShareAppsFragment
 * and only the layout differs.
 */
package com.jalsanor.android.messages.ui.fragments.make.message;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.fragments.make.BaseShareAppsFragment;

public class ShareAppsFragment extends BaseShareAppsFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_make_message_share_apps;
    }
}
