/*
 * A clips browsing screen built on MessagesFragment: it supplies the section colour, the analytics
 * discovery tag and screen, and the adapter header setup. It also loads pages of clips from the
 * injected DataSource as ContentItem lists delivered on the main thread. The DataSource is
 * injected in onCreate, before any page can be requested through getItems.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.ThumbnailsAdapter;
import com.jalsanor.android.messages.ui.adapter.delegates.MemberExclusiveHolderDelegate;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ClipsFragment extends MessagesFragment {

    @Inject
    protected DataSource mDataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject field mDataSource, which getItems needs.
        JJApp.getAppComponent().inject(this);
        // The "clips" tag is set once per fragment creation, not on every resume.
        mAnalyticsHelper.setAppsFlyerDiscovery("clips");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen event is sent on every resume, so returning from another screen logs it
        // again.
        mAnalyticsHelper.sendScreen(getActivity(), Screen.BROWSE_CLIPS);
    }

    @Override
    protected int getPrimaryColor() {
        return ResourcesCompat.getColor(getResources(), R.color.section_clips, null);
    }

    @Override
    protected Observable<List<ContentItem>> getItems(int pageSize, int offset, Date seed) {
        // flatMap splits each emitted clip list into single clips, each is cast to ContentItem,
        // and toList gathers every clip into one list once the source completes. An empty page
        // therefore arrives as an empty list.
        return mDataSource
                .getClips(offset, pageSize)
                .flatMap(Observable::from)
                .map(card -> (ContentItem) card)
                .toList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected TemplateDiscoveryPath getTemplateDiscoveryPath() {
        return TemplateDiscoveryPath.BrowseClips;
    }

    @Override
    protected void decorateAdapter(ThumbnailsAdapter adapter) {
        // The header delegate, header visibility and CLIPS source mark every card in this list as
        // coming from the clips section.
        adapter.setHeaderCreator(new MemberExclusiveHolderDelegate());
        adapter.setDisplayHeader(true);
        adapter.setCardContentSource(CardContentSource.CLIPS);
    }

    public static Fragment newInstance() {
        Fragment fragment = new ClipsFragment();
        // Gives the fragment an empty arguments Bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

}
