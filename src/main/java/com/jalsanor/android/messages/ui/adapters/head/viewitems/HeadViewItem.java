package com.jalsanor.android.messages.ui.adapters.head.viewitems;

/**
 * Ids come from getId and content from areContentTheSame; HumanHeadViewItem and
 * ProfileHumanHeadViewItem both take the id from the head id.
 */
public interface HeadViewItem {
    //should be unique between all different types of the items
    String getId();
    boolean areContentTheSame(HeadViewItem viewItem);

    HeadViewItem$Companion Companion_2 = HeadViewItem$Companion.$$INSTANCE;
}
