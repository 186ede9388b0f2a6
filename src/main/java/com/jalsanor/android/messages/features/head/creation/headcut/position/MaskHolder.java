/*
 * Holds a mask row's ImageView, looked up once when the holder is created so that binding skips
 * the view search; the row layout must contain an ImageView with id image_view.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import com.jalsanor.android.messages.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


public final class MaskHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public MaskHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.image_view);
    }
}
