/*
 * Shows a row of four sharing options, the largest row the adapter supports, as floating action
 * buttons and turns each tap into the matching option's type. The adapter sets all four buttons
 * and the shared click subject on the public fields before any bind. Bind sets icons from list
 * positions 0 to 3, maps each button's clicks to the option type at the same position, and merges
 * the four streams into that subject.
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

public final class SharingOptionsAdapter$ViewHolder4 extends SharingOptionsAdapter$ViewHolder {
        /**
         * The subject is shared with every other holder from the same adapter, so one listener
         * receives taps from all rows.
         */
        @Nullable
        public PublishSubject mOnClickSubject;
        @Nullable
        public FloatingActionButton button1;
        @Nullable
        public FloatingActionButton button2;
        @Nullable
        public FloatingActionButton button3;
        @Nullable
        public FloatingActionButton button4;

        public SharingOptionsAdapter$ViewHolder4(final View itemView) {
            super(itemView);
        }

        /**
         * The list must hold at least four ShareOption items; button k shows item k-1, so button4
         * shows item 3.
         */
        public void bind(final List list) {
            button1.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(0)).mType.icon);
            button2.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(1)).mType.icon);
            button3.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(2)).mType.icon);
            button4.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(3)).mType.icon);

            final Observable<SharingOptionsAdapter.ShareOptionType> button1Type =
                RxView.clicks(button1)
                    .map(new Function<Object, SharingOptionsAdapter.ShareOptionType>() {
                        @Override
                        public SharingOptionsAdapter.ShareOptionType apply(final Object viewUnit) throws Exception {
                            // The type is looked up in the bound list when the click arrives, not
                            // captured at bind time.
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
            final Observable<SharingOptionsAdapter.ShareOptionType> button3Type =
                RxView.clicks(button3)
                    .map(new Function<Object, SharingOptionsAdapter.ShareOptionType>() {
                        @Override
                        public SharingOptionsAdapter.ShareOptionType apply(final Object viewUnit) throws Exception {
                            return ((SharingOptionsAdapter.ShareOption) list.get(2)).mType;
                        }
                    });
            final Observable<SharingOptionsAdapter.ShareOptionType> button4Type =
                RxView.clicks(button4)
                    .map(new Function<Object, SharingOptionsAdapter.ShareOptionType>() {
                        @Override
                        public SharingOptionsAdapter.ShareOptionType apply(final Object viewUnit) throws Exception {
                            return ((SharingOptionsAdapter.ShareOption) list.get(3)).mType;
                        }
                    });
            // The four click streams become one, ordered by when taps happen; taps on button4 then
            // button2 emit item 3's type, then item 1's.
            final Observable<SharingOptionsAdapter.ShareOptionType> buttonTypesObservable =
                Observable.merge(button1Type, button2Type, button3Type, button4Type);
            // doOnNext forwards each type to the subject, and the empty subscribe call is what
            // starts listening to the buttons; without it, no tap would reach the subject.
            buttonTypesObservable.doOnNext(mOnClickSubject::onNext).subscribe();
        }
    }
