/*
 * Shows search suggestions as tinted tag chips and turns a tap on a chip into a search request.
 * setItems swaps in a whole new list and rebinds every row. Each holder tints its background once,
 * when it is created. On a click, the holder publishes a ContentClickEvent whose callback runs a
 * search for the chip's text through the shared Searchable.
 */
package com.jalsanor.android.messages.ui.adapter.content;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.features.search.Searchable;
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent;
import com.lapism.searchview.SearchItem;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SearchTagsAdapter extends RecyclerView.Adapter<SearchTagsAdapter.SearchTagViewHolder> {
    public final LayoutInflater mInflater;
    public final int mTagColor;
    public final PublishSubject<ContentClickEvent> mOnClickSubject;
    public final Searchable mSearchable;

    /**
     * Starts empty, so getItemCount is 0 before the first setItems. setItems stores the caller's
     * list itself, and passing null would make getItemCount throw.
     */
    public List<SearchItem> mItems = new ArrayList<>();

    public SearchTagsAdapter(Context context,
                             int tagColor,
                             Searchable searchable,
                             PublishSubject<ContentClickEvent> onClickSubject) {
        mInflater = LayoutInflater.from(context);
        mTagColor = tagColor;
        mSearchable = searchable;
        mOnClickSubject = onClickSubject;
    }

    @NonNull
    @Override
    public SearchTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.widget_search_tag, parent, false);
        return new SearchTagViewHolder(view, mTagColor, mSearchable, mOnClickSubject);
    }

    @Override
    public void onBindViewHolder(SearchTagViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<SearchItem> items) {
        mItems = items;
        // No diffing happens here; every visible row is rebound after a swap.
        notifyDataSetChanged();
    }

    public static class SearchTagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        public TextView mTextView;

        public final PublishSubject<ContentClickEvent> mOnClickSubject;

        public SearchTagViewHolder(View view,
                                   int tagColor,
                                   Searchable searchable,
                                   PublishSubject<ContentClickEvent> onClickSubject) {
            super(view);
            // Must run before mTextView is used below, because this call assigns that field.
            ButterKnife.bind(this, view);
            mOnClickSubject = onClickSubject;

            // SRC_IN keeps the background's shape and replaces its colors with tagColor.
            mTextView.getBackground().setColorFilter(tagColor, PorterDuff.Mode.SRC_IN);

            // The click does not search directly; it emits an event that carries a search
            // callback. The tag text and query are read when that callback runs, not when the
            // listener is set. With an empty or null query the source is DEFAULT_TERM. With a
            // query such as "cats" the source is RELATED, and "cats" is passed as the second
            // argument.
            mTextView.setOnClickListener(v -> mOnClickSubject.onNext(new ContentClickEvent(() ->
                    searchable.search(new Searchable.Search(
                            mTextView.getText().toString(),
                            searchable.getQuery(),
                            TextUtils.isEmpty(searchable.getQuery()) ?
                                    Searchable.SearchSource.DEFAULT_TERM :
                                    Searchable.SearchSource.RELATED)))));
        }

        public void bind(SearchItem item) {
            // Only the text changes on rebind; the click listener set in the constructor stays the
            // same.
            mTextView.setText(item.getText());
        }
    }
}
