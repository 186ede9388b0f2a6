/*
 * Shows a fixed list of view items in a RecyclerView and picks a row layout and holder from each
 * item's class. submitList replaces the whole list and asks for a full rebind. RecyclerView then
 * calls getItemViewType to map each item to a type number, onCreateViewHolder to inflate the
 * matching layout and build a holder, and onBindViewHolder to cast the item back and bind it. The
 * type numbers must agree across these three methods, because the bind step chooses its cast from
 * the class of the holder that onCreateViewHolder built. Most holders get the same click subject
 * and fragment name passed to the constructor.
 */
package com.jalsanor.android.messages.ui.adapters.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.ErrorViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.LoadingViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.TagsViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.card.CardViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.clip.ClipViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.message.MessageViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.video.VideoViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.ClipViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.VideoViewItem;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public final class StaticContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  static {
    JJLog.getNormalizedTag("StaticContentAdapter");
  }

  /**
   * Built once from the constructor's context and reused for every holder.
   */
  public final LayoutInflater mInflater;
  /**
   * Passed to every holder except the loading one, so clicks from all those rows go to one subject
   * owned by the caller.
   */
  public final PublishSubject mClickSubject;
  public final String mFragmentName;
  /**
   * Only the card holder receives the activity.
   */
  public final FragmentActivity mActivity;

  /**
   * Holds the rows in display order. submitList is the only method in this class that changes it,
   * and getItem expects each element to be a JalsaNorViewItem.
   */
  public final ArrayList items = new ArrayList();

  public StaticContentAdapter(Context context, PublishSubject clickSubject,
                              String fragmentName, FragmentActivity activity) {
    super();
    this.mInflater = LayoutInflater.from(context);
    this.mClickSubject = clickSubject;
    this.mFragmentName = fragmentName;
    this.mActivity = activity;
  }

  /**
   * Derives the number from the item's string id, so equal ids give equal numbers. Distinct ids
   * can still collide, since String.hashCode maps to 32 bits.
   */
  @Override
  public long getItemId(int position) {
    return getItem(position).getId().hashCode();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    String fragmentName = mFragmentName;
    PublishSubject clickSubject = mClickSubject;
    final LayoutInflater inflater = mInflater;

    // Each case inflates its layout without attaching it to parent, because RecyclerView attaches
    // the view itself. A type number with no case throws.
    switch (viewType) {
      case 1:
        return new TagsViewHolder(
            inflater.inflate(R.layout.widget_search_tags, parent, false),
            clickSubject
        );
      case 2:
        return new MessageViewHolder(
            inflater.inflate(R.layout.grid_item_message_static, parent, false),
            clickSubject,
            fragmentName
        );
      case 3:
        return new CardViewHolder(
            inflater.inflate(R.layout.grid_item_card, parent, false),
            clickSubject,
            fragmentName,
            mActivity,
            false
        );
      case 4:
        return new ClipViewHolder(
            inflater.inflate(R.layout.grid_item_clip_static, parent, false),
            clickSubject,
            fragmentName
        );
      case 5:
        return new VideoViewHolder(
            inflater.inflate(R.layout.grid_item_video_static, parent, false),
            clickSubject,
            fragmentName
        );
      case 6:
        return new LoadingViewHolder(
            inflater.inflate(R.layout.grid_item_loading, parent, false)
        );
      case 7:
        return new ErrorViewHolder(
            inflater.inflate(R.layout.grid_item_loading, parent, false),
            clickSubject
        );
      default:
        throw new IllegalArgumentException("Unsupported viewType: " + viewType);
    }
  }

  /**
   * Branches on the holder's class, not on the position's type. The cast in each branch holds only
   * while getItemViewType and onCreateViewHolder pair the same item class with the same holder.
   * For example, a ClipViewItem gives type 4, type 4 builds a ClipViewHolder, and that holder
   * lands in the ClipViewItem branch.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof TagsViewHolder) {
      getItem(position);
      throw new IllegalStateException();
    } else if (holder instanceof MessageViewHolder) {
      MessageViewItem messageViewItem = (MessageViewItem) this.getItem(position);
      ((MessageViewHolder) holder).bind(messageViewItem, null);
    } else if (holder instanceof CardViewHolder) {
      CardViewItem cardViewItem = (CardViewItem) this.getItem(position);
      ((CardViewHolder) holder).bind(cardViewItem, null);
    } else if (holder instanceof ClipViewHolder) {
      ClipViewItem clipViewItem = (ClipViewItem) this.getItem(position);
      ((ClipViewHolder) holder).bind(clipViewItem, null);
    } else if (holder instanceof VideoViewHolder) {
      VideoViewItem videoViewItem = (VideoViewItem) this.getItem(position);
      ((VideoViewHolder) holder).bind(videoViewItem, null);
    } else if (holder instanceof LoadingViewHolder) {
      LoadingViewItem loadingViewItem = (LoadingViewItem) this.getItem(position);
      ((LoadingViewHolder) holder).bind(loadingViewItem);
    } else if (holder instanceof ErrorViewHolder) {
      ErrorViewItem errorViewItem = (ErrorViewItem) this.getItem(position);
      ((ErrorViewHolder) holder).bind(errorViewItem);
    } else {
      throw new IllegalStateException("Cannot bindViewHolder for holder: " + holder.getClass().getCanonicalName());
    }
  }

  /**
   * Checks the item classes in order and returns at the first match. An item of any other class
   * throws instead of falling back to a default type.
   */
  @Override
  public int getItemViewType(int position) {
    JalsaNorViewItem item = this.getItem(position);
    if (item instanceof MessageViewItem) {
      return 2;
    } else if (item instanceof ClipViewItem) {
      return 4;
    } else if (item instanceof VideoViewItem) {
      return 5;
    } else if (item instanceof CardViewItem) {
      return 3;
    } else if (item instanceof LoadingViewItem) {
      return 6;
    } else if (item instanceof ErrorViewItem) {
      return 7;
    }
    throw new IllegalArgumentException("Cannot getItemViewType for item: " + item);
  }

  public final JalsaNorViewItem getItem(int position) {
    // A position outside the list throws IndexOutOfBoundsException. An element that is not a
    // JalsaNorViewItem throws ClassCastException.
    return (JalsaNorViewItem) this.items.get(position);
  }

  /**
   * Copies the given elements into this adapter's own list, so adding to or removing from the
   * caller's list later does not change what is shown. notifyDataSetChanged rebinds every visible
   * row with no per-item diff, and an empty list leaves zero rows.
   */
  public void submitList(List list) {
    this.items.clear();
    this.items.addAll(list);
    this.notifyDataSetChanged();
  }
}
