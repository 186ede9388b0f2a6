/*
 * Fills a scene screen from arguments that newInstance packs: a card under "extra_card" and a map
 * of castings under "extra_castings". onViewCreated reads both back and counts the castings. It
 * then sets every bound thumbnail view to the cached make thumbnail. The fragment needs these
 * arguments, because without them getArguments() returns null and onViewCreated throws.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindViews;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.utilities.BitmapCache;
import com.jalsanor.android.messages.utilities.Log;

import java.util.HashMap;
import java.util.List;

public class CastedPaygateSceneFragment extends BaseFragment {

    private static final String TAG = Log.getNormalizedTag(CastedPaygateSceneFragment.class);

    /**
     * The two thumbnail views are bound as a list in this order.
     */
    @BindViews({R.id.thumb_view_1, R.id.thumb_view_2})
    protected List<ImageView> mThumbViews;

    @Inject
    protected BitmapCache mBitmapCache;

    private HashMap<Integer, Long> mCastings;
    private Card mCard;
    private int mCastCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCard = getArguments().getParcelable("extra_card");
        //noinspection unchecked
        mCastings = (HashMap<Integer, Long>) getArguments().getSerializable("extra_castings");
        // The count is the number of map entries; a missing "extra_castings" entry leaves
        // mCastings null and throws here.
        mCastCount = mCastings.size();

        for (ImageView thumbView : mThumbViews) {
            // Both thumbnail views get the same bitmap from the cache.
            thumbView.setImageBitmap(mBitmapCache.getMakeThumbnail());
        }
    }

    public static Fragment newInstance(Card card, HashMap<Integer, Long> castings) {
        Fragment fragment = new CastedPaygateSceneFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_card", card);
        // HashMap is Serializable, which lets it be stored this way; the unchecked cast in
        // onViewCreated depends on it.
        args.putSerializable("extra_castings", castings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.fragment_paygate_scene_casted;
    }
}
