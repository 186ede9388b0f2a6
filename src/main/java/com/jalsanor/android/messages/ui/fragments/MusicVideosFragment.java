/*
 * Category screen for music videos. onCreate injects the DataSource and sets the discovery label,
 * and onResume reports the screen. Pages come from the data source's music-videos query and are
 * delivered on the Android main thread. The template discovery path and card content source
 * identify the music-videos content.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.messages.Category;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MusicVideosFragment extends BaseCategoryFragment
{
    @Inject
    protected DataSource mDataSource;

    public MusicVideosFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before any view loads, so mDataSource is set by the time
        // getCategory is called.
        JJApp.getAppComponent().inject(this);
        mAnalyticsHelper.setAppsFlyerDiscovery("sy_music_videos");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mAnalyticsHelper.sendScreen(getActivity(), Screen.BROWSE_MUSIC_VIDEOS);
    }

    @Override
    protected Observable<Category> getCategory(int perPageItemsCount, int page)
    {
        // Results move to the main thread because the subscribers update views.
        return mDataSource.getMusicVideos(perPageItemsCount, page).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected TemplateDiscoveryPath getTemplateDiscoveryPath()
    {
        return TemplateDiscoveryPath.BrowseMusicVideos;
    }

    @Override
    protected CardContentSource getCardContentType()
    {
        return CardContentSource.MUSIC_VIDEOS;
    }

    public static Fragment newInstance()
    {
        return new MusicVideosFragment();
    }
}
