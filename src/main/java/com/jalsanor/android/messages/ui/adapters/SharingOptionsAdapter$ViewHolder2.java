/*
 * Shows a row of two sharing options as two floating action buttons and turns a tap on either into
 * the tapped option's type. The adapter injects both buttons and the shared subject right after
 * construction, before any bind call. Bind sets the icons from the row's options in order and
 * merges both click streams into that subject.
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

public final class SharingOptionsAdapter$ViewHolder2 extends SharingOptionsAdapter$ViewHolder {
        @Nullable
        public PublishSubject mOnClickSubject;
        @Nullable
        public FloatingActionButton button1;
        @Nullable
        public FloatingActionButton button2;

        public SharingOptionsAdapter$ViewHolder2(final View itemView) {
            super(itemView);
        }

        /**
         * The list must hold at least two ShareOption items, and list position matches button
         * number, so item 1 belongs to button2.
         */
        public void bind(final List list) {
            button1.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(0)).mType.icon);
            button2.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(1)).mType.icon);
            final Observable<SharingOptionsAdapter.ShareOptionType> button1Type =
                RxView.clicks(button1)
                    .map(new Function<Object, SharingOptionsAdapter.ShareOptionType>() {
                        @Override
                        public SharingOptionsAdapter.ShareOptionType apply(final Object viewUnit) throws Exception {
                            // The type is read from the bound list when the tap happens, not when
                            // bind runs.
                            return ((SharingOptionsAdapter.ShareOption) list.get(0)).mType;
                        }
                    });
            final Observable<SharingOptionsAdapter.ShareOptionType> button2Type =
                RxView.clicks(button2)
                    .map(new Function<Object, SharingOptionsAdapter.ShareOptionType>() {
                        @Override
                        public SharingOptionsAdapter.ShareOptionType apply(final Object viewUnit) throws Exception {
                            return ((SharingOptionsAdapter.ShareOption) list.get(1)).mType;
                        }
                    });
            // The merge yields one stream in tap order: tapping button2 then button1 emits item
            // 1's type, then item 0's.
            final Observable<SharingOptionsAdapter.ShareOptionType> buttonTypesObservable = Observable.merge(button1Type, button2Type);
            buttonTypesObservable.doOnNext(mOnClickSubject::onNext).subscribe();
        }
    }
