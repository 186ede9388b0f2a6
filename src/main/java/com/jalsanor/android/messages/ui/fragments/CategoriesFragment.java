/*
 * Loads the card categories from the data source and shows them in a one-column grid, with
 * pull-to-refresh, a progress view and an error panel that retries when tapped. loadCategories is
 * the only load path. It cancels any earlier load, shows progress only when the list is empty and
 * no swipe refresh is running, and on success replaces mItems and the adapter's list. Failures go
 * to handleError, which picks a message and icon. showLoadingError then shows a retry dialog
 * during a swipe refresh, or the error panel when nothing is listed.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.networking.RetrofitException;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.activities.CategoryActivity;
import com.jalsanor.android.messages.ui.adapter.CategoriesAdapter;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CategoriesFragment extends BaseFragment implements CategoriesAdapter.CategoryClickListener {

    private static final String TAG = Log.getNormalizedTag(CategoriesFragment.class);
    private static final String OUT_STATE_ITEMS = "out_state_items";

    @Inject
    protected DataSource mDataSource;

    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    @BindView(R.id.error_icon) protected ImageView mErrorIconView;
    @BindView(R.id.error_text) protected TextView mErrorTextView;

    @BindView(R.id.progress_view) protected View mProgressView;
    @BindView(R.id.error_container) protected View mLoadingErrorView;
    @BindView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout mSwipeRefreshLayout;

    private CategoriesAdapter mAdapter;
    private Subscription mLoadSubscription;
    private ArrayList<Category> mItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One span makes the grid a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

        // Restored items are available at once, so the progress view is hidden straight away.
        if (savedInstanceState != null) {
            //noinspection unchecked
            mItems = savedInstanceState.getParcelableArrayList(OUT_STATE_ITEMS);
            setProgressViewVisibility(false);
        } else {
            mItems = new ArrayList<>();
        }

        if (mItems.isEmpty()) {
            // The load starts before the adapter exists. Results are posted to the main thread
            // through observeOn, so the adapter created below is in place before the success
            // handler uses it.
            loadCategories();
        }

        mAdapter = new CategoriesAdapter(getContext(), mItems, this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh calls the same load path, which cancels any load still running.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadCategories);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAnalyticsHelper.sendScreen(getActivity(), Screen.BROWSE_ECARD_CATEGORIES);
    }

    @OnClick(R.id.error_container)
    protected void retryViewClick() {
        refresh();
    }

    private void refresh() {
        loadCategories();
    }

    private void loadCategories() {
        // Cancelling the earlier load means only the latest request can update the views.
        if (mLoadSubscription != null && !mLoadSubscription.isUnsubscribed()) {
            mLoadSubscription.unsubscribe();
        }
        // doOnSubscribe runs onStartLoading at subscribe time, before any data arrives.
        mLoadSubscription = mDataSource.getCategories()
                .doOnSubscribe(this::onStartLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    setProgressViewVisibility(false);
                    // The emitted list is copied, so mItems does not share the source's list.
                    mItems = new ArrayList<>(categories);
                    // An empty result leaves the adapter's current list in place and goes to
                    // showEmptyView.
                    if (!mItems.isEmpty()) {
                        mAdapter.setCategories(mItems);
                    } else {
                        showEmptyView();
                    }
                }, this::handleError);
    }

    private void onStartLoading() {
        setLoadingErrorVisibility(false);
        // For example, the first load with an empty list and no swipe shows the progress view. A
        // swipe refresh, or a list that already has items, keeps it hidden.
        setProgressViewVisibility(mItems.isEmpty() && !mSwipeRefreshLayout.isRefreshing());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A load still pending when the fragment detaches is cancelled, so its callbacks do not
        // reach the views.
        if (mLoadSubscription != null && !mLoadSubscription.isUnsubscribed()) {
            mLoadSubscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies of the categories without their cards are saved, so the bundle holds only the
        // categories. The categories in mItems, which the adapter shows, keep their cards.
        outState.putParcelableArrayList(OUT_STATE_ITEMS, removeCardsFromEachCategory());
    }

    private ArrayList<Category> removeCardsFromEachCategory() {
        ArrayList<Category> categories = new ArrayList<>();
        for (Category category : mItems) {
            // Each copy keeps the name, short name, assets and query but gets an empty card list.
            categories.add(category.copy(category.getName(), category.getShortName(), category.getAssets(), new ArrayList<>(), category.getQuery()));
        }
        return categories;
    }

    private void handleError(Throwable e) {
        // The refresh state is read before it is reset, because showLoadingError uses it to choose
        // between a dialog and the error panel.
        boolean refreshing = mSwipeRefreshLayout.isRefreshing();
        mSwipeRefreshLayout.setRefreshing(false);
        // Network errors show the no-internet text with the retry icon and skip the crash log
        // below.
        if (Utils.isNetworkError(e)) {
            showLoadingError(refreshing, getString(com.jalsanor.android.messages.fbmessenger.R.string.no_internet_connection), com.jalsanor.android.messages.fbmessenger.R.drawable.ic_retry);
        } else {
            Log.c(TAG, "failed", e);
            // Failures that are neither network nor HTTP errors are logged and reported without a
            // status code.
            if (e instanceof RetrofitException) {
                RetrofitException retrofitException = (RetrofitException) e;
                // For HTTP failures the response status code, such as 500, is formatted into the
                // message, and the method returns before the generic message.
                if (retrofitException.getKind() == RetrofitException.Kind.HTTP) {
                    showLoadingError(refreshing, getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_something_went_wrong_with_code,
                            retrofitException.getResponse().code()),
                            com.jalsanor.android.messages.fbmessenger.R.drawable.ic_exclamation_mark);
                    return;
                }
            }
            showLoadingError(refreshing, getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_something_went_wrong), com.jalsanor.android.messages.fbmessenger.R.drawable.ic_exclamation_mark);
        }
    }

    private void showEmptyView() {
    }

    private void setProgressViewVisibility(boolean visible) {
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showLoadingError(boolean refreshing, CharSequence message, @DrawableRes int icon) {
        // During a swipe refresh a dialog offers Retry. Turning the refresh indicator back on
        // before reloading keeps onStartLoading from showing the full progress view.
        if (refreshing) {
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.retry, (dialog, which) -> {
                        mSwipeRefreshLayout.setRefreshing(true);
                        refresh();
                    })
                    .show();
        } else if (mItems.isEmpty()) {
            // The error panel is used only when the list is empty. With items on screen and no
            // refresh running, the error shows nothing.
            mErrorTextView.setText(message);
            mErrorIconView.setImageResource(icon);
            setLoadingErrorVisibility(true);
            setProgressViewVisibility(false);
        }
    }

    private void setLoadingErrorVisibility(boolean visible) {
        mLoadingErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCategoryClick(Category category, View cardView) {
        // Tapping a category opens CategoryActivity for it.
        CategoryActivity.launch(getContext(), category);
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.fragment_categories;
    }

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }
}
