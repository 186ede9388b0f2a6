/*
 * Abstract base for ecard view holders that keeps the click subject given at construction so
 * subclasses can emit click events on it.
 */
package com.jalsanor.android.messages.ui.adapters.ecards;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.subjects.PublishSubject;

public abstract class EcardsViewHolder extends RecyclerView.ViewHolder {
    public final PublishSubject clickSubject;


    public EcardsViewHolder(@NonNull View itemView, @NonNull PublishSubject clickSubject) {
        super(itemView);
        this.clickSubject = clickSubject;
    }
}
