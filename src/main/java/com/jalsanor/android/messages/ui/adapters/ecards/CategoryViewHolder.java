/*
 * View holder for one e-card category row: a name label, a see-all button and a horizontal list of
 * items. It implements Paginate callbacks over the current CategoryViewItem. isLoading and
 * hasLoadedAllItems read that model's flags, and onLoadMore marks it as loading and emits a
 * (category, page) pair on loadCategorySubject. Scroll-state changes of the inner list go to the
 * RL director manager, and recycle detaches the inner adapter.
 */
package com.jalsanor.android.messages.ui.adapters.ecards;

import com.jalsanor.android.messages.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.AlgoliaProxyApi;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.directors.RLDirectorEvent;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.content.ecards.ErrorViewState;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder;
import com.jalsanor.android.messages.ui.decorations.EcardsItemDecoration;
import com.jalsanor.android.messages.utilities.JJLog;
import com.paginate.Paginate;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import kotlin.Pair;

import timber.log.Timber;

public final class CategoryViewHolder
  extends EcardsViewHolder
  implements
    Paginate.Callbacks,
    RecycleableSceneViewHolder
{
  public final Activity activity;
  public final TextView categoryNameTextView;
  public final Button categorySeeAllButton;
  public final RecyclerView categoryItemsRecyclerView;
  /**
   * Mutable and null until assigned from outside; each pagination callback treats null as no data.
   */
  public CategoryViewItem categoryViewModel;
  public final String fragmentName;
  public final PublishSubject<Pair<Category, Integer>> loadCategorySubject;
  public final PublishSubject<RelationClickEvent> relationClickSubject;
  public final RLDirectorManager rlDirectorManager;
  public final String TAG = JJLog.getNormalizedTag("CategoryViewHolder");



  public CategoryViewHolder(View view, PublishSubject publishSubject, PublishSubject<RelationClickEvent> relationClickSubject, PublishSubject<Pair<Category, Integer>> loadCategorySubject, String fragmentName, FragmentActivity activity, RecyclerView.RecycledViewPool recycledViewPool) {
    super(view, publishSubject);
    publishSubject.getClass();
    relationClickSubject.getClass();
    loadCategorySubject.getClass();
    fragmentName.getClass();
    activity.getClass();
    recycledViewPool.getClass();
    this.relationClickSubject = relationClickSubject;
    this.loadCategorySubject = loadCategorySubject;
    this.fragmentName = fragmentName;
    this.activity = activity;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
    Resources resources = view.getContext().getResources();
    resources.getClass();
    EcardsItemDecoration ecardsItemDecoration = new EcardsItemDecoration(resources, 2);
    View findViewById = view.findViewById(R.id.categoryNameTextView);
    findViewById.getClass();
    this.categoryNameTextView = (TextView)findViewById;
    findViewById = view.findViewById(R.id.categorySeeAllButton);
    findViewById.getClass();
    this.categorySeeAllButton = (Button)findViewById;
    findViewById = view.findViewById(R.id.categoryItemsRecyclerView);
    findViewById.getClass();
    RecyclerView recyclerView = (RecyclerView)findViewById;
    this.categoryItemsRecyclerView = recyclerView;
    Context context = view.getContext();
    context.getClass();
    DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(context);
    this.rlDirectorManager = appComponent.rLDirectorManagerProvider.get();
    Context appContext = appComponent.providesAppContextProvider.get();
    AlgoliaProxyApi algoliaProxyApi = (AlgoliaProxyApi) appComponent.provideAlgoliaProxyApiProvider.get();
    HeadsRepository headsRepository = appComponent.headsRepositoryProvider.get();
    appContext.getClass();
    algoliaProxyApi.getClass();
    headsRepository.getClass();
    // Reports true to the director manager only when the inner list has come to rest
    // (SCROLL_STATE_IDLE), and false for dragging or settling.
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        rlDirectorManager.processEvent(new RLDirectorEvent.ChangeScrollStateEvent(
            recyclerView.getContext(), newState == RecyclerView.SCROLL_STATE_IDLE));
      }
    };
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addOnScrollListener(scrollListener);
    // Removing the item animator turns off change animations for items in the inner list.
    recyclerView.setItemAnimator(null);
    recyclerView.addItemDecoration(ecardsItemDecoration);
    // Passing in the pool lets inner lists of different category rows share recycled item views.
    recyclerView.setRecycledViewPool(recycledViewPool);
  }

  /**
   * True only when a model exists and its error is non-null.
   */
  public final boolean hasError() {
    CategoryViewItem categoryViewModel = this.categoryViewModel;
    if (((categoryViewModel != null) ? categoryViewModel.error : null) != null) {
      return true;
    }
    return false;
  }

  /**
   * With no model, or with hasMoreItems false, pagination treats the row as fully loaded and
   * requests nothing more.
   */
  public final boolean hasLoadedAllItems() {
    CategoryViewItem categoryViewModel = this.categoryViewModel;
    return !(categoryViewModel != null && categoryViewModel.hasMoreItems);
  }

  /**
   * With no model, this reports not loading.
   */
  public final boolean isLoading() {
    CategoryViewItem categoryViewModel = this.categoryViewModel;
    if (categoryViewModel != null) {
      return categoryViewModel.inProgress;
    }
    return false;
  }

  /**
   * With no model it returns without emitting. Otherwise it replaces the model with a copy whose
   * third constructor flag is true, then emits a page request.
   */
  public final void onLoadMore() {
    CategoryViewItem categoryViewModel = this.categoryViewModel;
    if (categoryViewModel == null) return;
    Category category = categoryViewModel.category;
    List list = categoryViewModel.items;
    boolean hasMoreItems = categoryViewModel.hasMoreItems;
    boolean reloaded = categoryViewModel.reloaded;
    ErrorViewState errorViewState = categoryViewModel.error;
    category.getClass();
    // Items, more-items flag, reloaded flag and error are carried over unchanged into the new
    // model.
    this.categoryViewModel = new CategoryViewItem(category, list, true, hasMoreItems, reloaded, errorViewState);
    CategoryViewItem loadingViewModel = this.categoryViewModel;
    loadingViewModel.getClass();
    // Next page index, from the number of items already loaded
    Pair pair = new Pair(category, Integer.valueOf(loadingViewModel.items.size() / 20));
    // With 40 items loaded the page is 2; with 45 it is still 2, because the division truncates.
    this.loadCategorySubject.onNext(pair);
  }

  /**
   * Logs the category name, or null when there is no model or category, then detaches the inner
   * adapter.
   */
  public final void recycle() {
    CategoryViewItem categoryViewModel = this.categoryViewModel;
    Category category;
    String message;
    String tag;
    tag = this.TAG;
    String categoryName = null;
    if (categoryViewModel != null) {
      category = categoryViewModel.category;
      if (category != null) categoryName = category.getName();
    }
    message = "Category Adapter need to be recycled " + categoryName;
    Timber.Forest.getClass();
    // The log call is made only when Timber has at least one planted tree.
    if (Timber.treeCount() > 0) {
      Timber.Forest.tag(tag);
      Timber.Forest.d(message);
    }
    // Setting a null adapter makes the inner list drop its adapter and release its item views.
    this.categoryItemsRecyclerView.setAdapter(null);
  }
}
