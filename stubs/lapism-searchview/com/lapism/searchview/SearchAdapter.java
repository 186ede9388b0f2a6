// Stand-in for lapism SearchView's SearchAdapter (the library is not served by Maven Central): the
// suggestion list under the search field. It shows the result list as rows of text; a click tells
// the listeners which row was chosen.
package com.lapism.searchview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultViewHolder> {

    public interface OnItemClickListener extends com.lapism.searchview.OnItemClickListener {
    }

    private final Context mContext;
    private final List<com.lapism.searchview.OnItemClickListener> mItemClickListeners = new ArrayList<>();
    private List<SearchItem> mSuggestionsList = new ArrayList<>();
    private List<SearchItem> mResultList = new ArrayList<>();

    public SearchAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(com.lapism.searchview.OnItemClickListener listener) {
        mItemClickListeners.add(listener);
    }

    /**
     * This stub only stores the list, and getSuggestionsList returns it. Lapism's adapter filters
     * the suggestions by the typed query into the shown results, but nothing here fills the result
     * list, so rows come only from setData.
     */
    public void setSuggestionsList(List<SearchItem> suggestionsList) {
        mSuggestionsList = suggestionsList != null ? new ArrayList<>(suggestionsList) : new ArrayList<>();
    }

    public List<SearchItem> getSuggestionsList() {
        return mSuggestionsList;
    }

    public void setData(List<SearchItem> data) {
        mResultList = data != null ? new ArrayList<>(data) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<SearchItem> getResultList() {
        return mResultList;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ResultViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        SearchItem item = mResultList.get(position);
        holder.text.setText(item.getText());
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ResultViewHolder(TextView view) {
            super(view);
            text = view;
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                for (com.lapism.searchview.OnItemClickListener listener : mItemClickListeners) {
                    listener.onItemClick(text.getText(), v, position);
                }
            });
        }
    }
}
