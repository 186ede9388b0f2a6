/*
 * Connects a SearchTagViewHolder to its inflated row by storing the row's text_view child in the
 * holder's mTextView, and clears that field again on unbind.
 */
package com.jalsanor.android.messages.ui.adapter.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class SearchTagsAdapter$SearchTagViewHolder_ViewBinding implements Unbinder {
  public SearchTagsAdapter.SearchTagViewHolder target;

  @UiThread
  public SearchTagsAdapter$SearchTagViewHolder_ViewBinding(SearchTagsAdapter.SearchTagViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id or if that view is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchTagsAdapter.SearchTagViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
