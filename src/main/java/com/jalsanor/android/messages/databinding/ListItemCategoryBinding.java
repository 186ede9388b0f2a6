/*
 * Inflates a category row and holds its container, image and text views, plus the item to show.
 * Inflation goes through inflateInternal with list_item_category; how the item reaches the views
 * is left to the subclass through setViewItem.
 */
package com.jalsanor.android.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanor.android.messages.ui.adapters.categories.viewmodels.CategoriesListItemViewItem;

@SuppressWarnings("unchecked")
public abstract class ListItemCategoryBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Public field for the bound item; this class never assigns it, so it stays null unless a
     * subclass sets it.
     */
    public CategoriesListItemViewItem mViewItem;

    public final android.widget.LinearLayout categoryItemContainer;
    public final android.widget.ImageView categoryItemImageView;
    public final android.widget.TextView categoryItemTextView;
    public ListItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
          android.widget.LinearLayout categoryItemContainer, android.widget.ImageView categoryItemImageView,
          android.widget.TextView categoryItemTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryItemContainer = categoryItemContainer;
        this.categoryItemImageView = categoryItemImageView;
        this.categoryItemTextView = categoryItemTextView;
    }

    public static ListItemCategoryBinding inflate(
          LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so both overloads share one inflation path.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCategoryBinding inflate(
          LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Pass false for attachToRoot when inflating RecyclerView rows, since RecyclerView adds
        // item views itself.
        return (ListItemCategoryBinding)inflateInternal(inflater, com.jalsanor.android.messages.fbmessenger.R.layout.list_item_category, root, attachToRoot, component);
    }

    /**
     * Abstract, so each concrete binding decides how the item reaches the image and text views.
     */
    public abstract void setViewItem(CategoriesListItemViewItem viewItem);
}
