/*
 * Shows a row of three sharing options as floating action buttons and turns each tap into the
 * matching option's type. The adapter sets the three buttons and the shared click subject on the
 * public fields before binding. Bind takes icons from the row's options by position, maps each
 * button's clicks to its option type, and merges the three streams into the subject.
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

public final class SharingOptionsAdapter$ViewHolder3 extends SharingOptionsAdapter$ViewHolder {
        /**
         * This is the adapter's single subject; every holder it creates pushes into the same one,
         * so its listener sees taps from all rows.
         */
        @Nullable
        public PublishSubject mOnClickSubject;
        @Nullable
        public FloatingActionButton button1;
        @Nullable
        public FloatingActionButton button2;
        @Nullable
        public FloatingActionButton button3;

        public SharingOptionsAdapter$ViewHolder3(final View itemView) {
            super(itemView);
        }

        /**
         * The list must hold at least three ShareOption items, or get throws; button k shows item
         * k-1, so button3 shows item 2.
         */
        public void bind(final List list) {
            button1.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(0)).mType.icon);
            button2.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(1)).mType.icon);
            button3.setImageResource(((SharingOptionsAdapter.ShareOption) list.get(2)).mType.icon);
            final Observable<SharingOptionsAdapter.ShareOptionType> button1Type =
                RxView.clicks(button1)
                    .map(new Function<Object, SharingOptionsAdapter.ShareOptionType>() {
                        @Override
                        public SharingOptionsAdapter.ShareOptionType apply(final Object viewUnit) throws Exception {
                            // The mapping reads the list at tap time, so the emitted value is
                            // whatever item 0 holds then.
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
            // The three streams merge into one in tap order; for example, taps on button3 then
            // button1 emit item 2's type, then item 0's.
            final Observable<SharingOptionsAdapter.ShareOptionType> buttonTypesObservable = Observable.merge(button1Type, button2Type, button3Type);
            buttonTypesObservable.doOnNext(mOnClickSubject::onNext).subscribe();
        }

    }
