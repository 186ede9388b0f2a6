/*
 * Shows a row holding one sharing option as a single floating action button and reports its taps.
 * The adapter fills in the button and the shared click subject right after construction. Bind then
 * sets the button's icon and forwards each tap, as the option's type, into that subject.
 */
package com.jalsanor.android.messages.ui.adapters;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import com.jakewharton.rxbinding3.view.RxView;

public final class SharingOptionsAdapter$ViewHolder1 extends SharingOptionsAdapter$ViewHolder {
        /**
         * Set by the adapter when it creates this holder; bind dereferences it, so it must be set
         * first.
         */
        @Nullable
        public PublishSubject mOnClickSubject;
        @Nullable
        public FloatingActionButton button1;

        public SharingOptionsAdapter$ViewHolder1(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final List list) {
            // The list must hold at least one ShareOption; item 0 supplies both the icon and the
            // emitted type.
            button1.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(0)).mType.icon);
            // button clicks mapped to the type of the option shown on the button
            final Observable<SharingOptionsAdapter.ShareOptionType> button1Type =
                RxView.clicks(button1)
                    .map(new Function<Object, SharingOptionsAdapter.ShareOptionType>() {
                        @Override
                        public SharingOptionsAdapter.ShareOptionType apply(final Object viewUnit) throws Exception {
                            return ((SharingOptionsAdapter.ShareOption) list.get(0)).mType;
                        }
                    });
            button1Type.doOnNext(mOnClickSubject::onNext).subscribe();
        }
    }
