/*
 * A frame that inflates a layout holding a Button and an ImageView, and passes click listeners on
 * to the Button. All four constructors call init, which inflates the layout into this frame and
 * looks up both children by id.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalsanor.android.messages.fbmessenger.R;

public class IconTextButton extends FrameLayout {
    private ImageView icon;

    private Button    button;

    public IconTextButton(@NonNull final Context context) {
        super(context);
        init(null);
    }

    public IconTextButton(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public IconTextButton(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public IconTextButton(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr, @StyleRes final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        // Passing true attaches the inflated children to this frame, so findViewById can reach
        // them straight after.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_text_button, this, true);

        button = (Button) findViewById(com.jalsanor.android.messages.R.id.button);
        icon = (ImageView) findViewById(com.jalsanor.android.messages.R.id.icon);
    }

    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener l) {
        button.setOnClickListener(l);
    }
}
