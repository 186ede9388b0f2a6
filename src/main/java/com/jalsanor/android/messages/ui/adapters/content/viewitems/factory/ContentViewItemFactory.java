/*
 * Builds the flat row list for a content screen from a ContentViewState. Each content item becomes
 * a message, clip or card row with a cycling background color and an optional name override from
 * remote config. Subclasses supply header and footer hooks. createViewModel calls the header hook
 * before the content rows and the footer hook after them. It then appends a loading row or an
 * error row based on the state's progress and error fields.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems.factory;

import com.jalsanor.android.messages.R;
import android.content.Context;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.content.ContentViewState;
import com.jalsanor.android.messages.features.content.ErrorViewState;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.ClipViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.OverriddenBehavior;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ContentViewItemFactory
{
  public final Context context;
  public final JalsaNorRemoteSearchQueriesConfig jalsanorRemoteConfig;
  public final Runnable retryAction;


  /**
   * Context and config are null-checked here; retryAction is not, and is only handed to error
   * rows.
   */
  public ContentViewItemFactory(Context context, JalsaNorRemoteSearchQueriesConfig jalsanorRemoteConfig, Runnable retryAction) {
    context.getClass();
    jalsanorRemoteConfig.getClass();
    this.context = context;
    this.jalsanorRemoteConfig = jalsanorRemoteConfig;
    this.retryAction = retryAction;
    JJLog.getNormalizedTag("ContentViewItemFactory");
  }

  /**
   * Maps items in order, one row per item, so the result has the same size and order as
   * contentViewState.items.
   */
  public List createContentItemViewModels(ContentViewState contentViewState) {
    contentViewState.getClass();
    Head head = contentViewState.head;
    // Background colors come from a resource array and are reused round-robin by item index.
    int[] colors = this.context.getResources().getIntArray(R.array.bg_grid_colors);
    colors.getClass();
    Iterable items = (Iterable) contentViewState.items;
    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
    int i = 0;
    for (Object item : items) {
      int next = i + 1;
      // Guards against the index wrapping past Integer.MAX_VALUE; it throws instead of producing a
      // negative modulo index.
      if (i < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      ContentItem contentItem = (ContentItem) item;
      // With a 4-color array, item 5 gets colors[5 % 4], which is colors[1].
      int backgroundColor = colors[i % colors.length];
      String shortName = contentItem.getShortName();
      JalsaNorRemoteSearchQueriesConfig jalsanorRemoteConfig = this.jalsanorRemoteConfig;
      jalsanorRemoteConfig.getClass();
      shortName.getClass();
      HashMap namesToOverride = jalsanorRemoteConfig.getNamesToOverride();
      // An empty short name, or one missing from the override map, yields no override name.
      String name = (shortName.length() != 0 && namesToOverride.containsKey(shortName)) ? (String) namesToOverride.get(shortName) : null;
      OverriddenBehavior overriddenBehavior = null;
      // An empty mapped name is treated like a missing one, so no OverriddenBehavior is created.
      if (name != null && name.length() != 0) overriddenBehavior = new OverriddenBehavior(name);
      Object baseContentViewItem;
      boolean isCard = (contentItem instanceof Card);
      // Message is checked first. A Card that is a clip becomes a ClipViewItem, and any other Card
      // becomes a CardViewItem. Every row gets a new SingleHead wrapping the state's head.
      if (contentItem instanceof Message) baseContentViewItem = new MessageViewItem((Message) contentItem, new BaseContentViewItem.Actors.SingleHead(head), backgroundColor, overriddenBehavior);
      else if (isCard && contentItem.isClip()) baseContentViewItem = new ClipViewItem((Card) contentItem, new BaseContentViewItem.Actors.SingleHead(head), backgroundColor, overriddenBehavior);
      else if (isCard) baseContentViewItem = new CardViewItem((Card) contentItem, new BaseContentViewItem.Actors.SingleHead(head), backgroundColor, overriddenBehavior, false);
      else {
        // Any other ContentItem subtype stops the whole mapping with an IllegalStateException.
        throw new IllegalStateException("Cannot map ContentItem : " + contentItem);
      }
      arrayList.add(baseContentViewItem);
      i = next;
    }
    return arrayList;
  }

  /**
   * Footer and header hooks return nothing, so only their side effects matter to the list built
   * below.
   */
  public abstract void createFooterItemViewModels(ContentViewState contentViewState);

  public abstract void createHeaderItemViewModels(ContentViewState contentViewState);

  /**
   * Order of the result: content rows, then at most one loading row, then at most one error row.
   */
  public final List<JalsaNorViewItem> createViewModel(ContentViewState contentViewState) {
    contentViewState.getClass();
    ErrorViewState error = contentViewState.error;
    List items = contentViewState.items;
    List emptyList = CollectionsKt.emptyList();
    // An empty item list returns an empty list at once, and neither hook is called.
    if (items.isEmpty()) return emptyList;
    createHeaderItemViewModels(contentViewState);
    List contentItems = createContentItemViewModels(contentViewState);
    List loadingItems;
    // The loading row is shown only while a request is in progress and no error is set, so loading
    // and error rows are never both present.
    if (items.isEmpty() || !contentViewState.inProgress || error != null) {
      loadingItems = emptyList;
    } else loadingItems = CollectionsKt.listOf(LoadingViewItem.INSTANCE);
    List errorItems;
    // A non-null error adds one error row carrying its message, its drawable and the retry action.
    if (items.isEmpty() || error == null) {
      errorItems = emptyList;
    } else errorItems = CollectionsKt.listOf(new ErrorViewItem(error.errorMessage, error.errorDrawable, this.retryAction));
    createFooterItemViewModels(contentViewState);
    // Joins the parts with Kotlin plus, which builds a new list at each step.
    List plus = CollectionsKt.plus(emptyList, (Iterable) contentItems);
    plus = CollectionsKt.plus(plus, (Iterable) loadingItems);
    plus = CollectionsKt.plus(plus, (Iterable) errorItems);
    plus = CollectionsKt.plus(plus, emptyList);
    return plus;
  }
}
