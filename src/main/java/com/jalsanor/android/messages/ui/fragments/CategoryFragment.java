/*
 * Supplies BaseCategoryFragment with one category's content. getCategory fetches a slice by the
 * category's short name, offset and limit, and delivers it on the main thread. The category must
 * be in the arguments under CATEGORY_KEY: onCreate reads it and passes its short name to the
 * analytics discovery setting, and onActivityCreated then uses its name as the activity title.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.messages.Category;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CategoryFragment extends BaseCategoryFragment {

    /**
     * Key under which callers must put the Category in the Bundle they pass to newInstance.
     */
    public static String CATEGORY_KEY = "category";

    @Inject
    protected DataSource mDataSource;

    private Category mCategory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);

        // A missing category leaves mCategory null, and the next line throws.
        mCategory = getArguments().getParcelable(CATEGORY_KEY);
        mAnalyticsHelper.setAppsFlyerDiscovery(mCategory.getShortName());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(mCategory.getName());
    }

    @Override
    protected Observable<Category> getCategory(int offset, final int limit) {
        // The category is looked up by its short name, and results are observed on the main
        // thread.
        return mDataSource.getCategory(mCategory.getShortName(), offset, limit).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected TemplateDiscoveryPath getTemplateDiscoveryPath() {
        return TemplateDiscoveryPath.BrowseEcards;
    }

    @Override
    protected CardContentSource getCardContentType() {
        return CardContentSource.CARDS;
    }

    public static CategoryFragment newInstance(Bundle args) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
