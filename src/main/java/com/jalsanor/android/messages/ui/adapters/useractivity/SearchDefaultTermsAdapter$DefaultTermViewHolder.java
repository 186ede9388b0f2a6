/*
 * Holds one default search term label and its own rounded background drawable. The drawable is
 * built once here and given a color by the adapter on each bind. In single-line mode the label's
 * width wraps its content.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchDefaultTermsAdapter$DefaultTermViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final GradientDrawable background;

    public SearchDefaultTermsAdapter$DefaultTermViewHolder(View view, boolean singleLine) {
        super(view);

        this.textView = (TextView) view.findViewById(android.R.id.text1);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is the vertical padding plus half the text size. For example, paddings of 6
        // and 6 with text size 20 give 12 + 10 = 22.
        drawable.setCornerRadius((float) (this.textView.getPaddingTop() + this.textView.getPaddingBottom()) + this.textView.getTextSize() / (float) 2);
        this.background = drawable;

        if (singleLine) {
            ViewGroup.LayoutParams params = this.textView.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the label sizes to its text.
            params.width = -2;
        }
    }
}
