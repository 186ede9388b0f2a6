/*
 * Faces page of the make-message flow. It reuses BaseFacesFragment, reports its head location as
 * ContentViewPage and supplies its own layout.
 */
package com.jalsanor.android.messages.ui.fragments.make.message;

import android.content.Context;

import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.activities.MakeMessageActivity;
import com.jalsanor.android.messages.ui.fragments.BaseFacesFragment;

public class MakeMessageFacesFragment extends BaseFacesFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any activity other than MakeMessageActivity throws, after the base onAttach
        // has already run.
        if (!(context instanceof MakeMessageActivity)) {
            throw new IllegalStateException("This fragment supposed to be used in MakeMessageActivity");
        }
    }

    @Override
    protected HeadLocationType getHeadLocationType() {
        return HeadLocationType.ContentViewPage;
    }

    public static MakeMessageFacesFragment newInstance() {
        return new MakeMessageFacesFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_make_message_faces;
    }
}
