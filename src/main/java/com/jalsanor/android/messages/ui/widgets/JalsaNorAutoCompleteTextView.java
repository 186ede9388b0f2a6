/*
 * A MaterialAutoCompleteTextView whose one- and two-argument constructors chain to the
 * three-argument one. When no style is given, autoCompleteTextViewStyle is used as the default, so
 * XML and code creation get the same theme styling.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.jalsanor.android.messages.R;

public class JalsaNorAutoCompleteTextView extends MaterialAutoCompleteTextView {

    private final Rect mPadding = new Rect();

    public JalsaNorAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public JalsaNorAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Passing the style attribute, rather than 0, lets the theme supply the default look.
        this(context, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public JalsaNorAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
