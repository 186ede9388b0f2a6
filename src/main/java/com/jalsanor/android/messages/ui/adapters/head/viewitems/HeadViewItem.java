package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Ids come from getId and content from areContentTheSame; HumanHeadViewItem and
 * ProfileHumanHeadViewItem both take the id from the head id.
 */
public interface HeadViewItem {
    //should be unique between all different types of the items
    String getId();
    boolean areContentTheSame(HeadViewItem viewItem);

    /**
     * Shared by the head lists: same class and id is the same item, areContentTheSame decides
     * the contents.
     */
    DiffUtil.ItemCallback<HeadViewItem> DiffCallback = new DiffUtil.ItemCallback<HeadViewItem>() {
        @Override
        public boolean areItemsTheSame(HeadViewItem oldItem, HeadViewItem newItem) {
            return oldItem.getClass() == newItem.getClass() && oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(HeadViewItem oldItem, HeadViewItem newItem) {
            return oldItem.areContentTheSame(newItem);
        }
    };
}
