/*
 * A RecyclerView adapter that lays out share buttons in rows, where each element of the supplied
 * list is one row holding zero to four ShareOptions. getItemViewType maps a row's size to a view
 * type, onCreateViewHolder maps that type to the holder with the matching layout and button count,
 * and onBindViewHolder hands the row to that holder. Each holder sets button icons from the option
 * types and pushes the tapped option's type into the one PublishSubject shared by the adapter and
 * all holders, so a single subscriber sees clicks from every row.
 */
package com.jalsanor.android.messages.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding3.view.RxView;
import com.jalsanor.android.messages.fbmessenger.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class SharingOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built from the constructor's context, so every holder inflates with the same inflater.
     */
    public final LayoutInflater mInflater;
    /**
     * Outer list is rows, inner list is the options in one row; an inner list's size decides its
     * view type, so it must be 0 to 4.
     */
    public final List<List<ShareOption>> mOptions;
    /**
     * Handed to each holder's create; clicks leave the adapter through this subject rather than
     * through callbacks.
     */
    public final PublishSubject<SharingOptionsAdapter.ShareOptionType> mClickSubject;

    public SharingOptionsAdapter(Context context,
                                 List<List<ShareOption>> options,
                                 PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
        mClickSubject = clickSubject;
        mOptions = options;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types run opposite to button count: 5 is an empty row, 1 is four buttons. Any other
        // value throws, and getItemViewType returns only 1 to 5.
        switch (viewType) {
            case 5:
                return SharingOptionsAdapter.ViewHolder0.create(mInflater, parent, mClickSubject);
            case 4:
                return ViewHolder1.create(mInflater, parent, mClickSubject);
            case 3:
                return SharingOptionsAdapter.ViewHolder2.create(mInflater, parent, mClickSubject);
            case 2:
                return ViewHolder3.create(mInflater, parent, mClickSubject);
            case 1:
                return ViewHolder4.create(mInflater, parent, mClickSubject);
            default:
                throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made in onCreateViewHolder extends ViewHolder, so the check passes for
        // them; any other holder would be left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(mOptions.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows, not options: three rows of four options give 3.
        return mOptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a row of three options returns 2, which onCreateViewHolder turns into
        // ViewHolder3.
        List<ShareOption> row = mOptions.get(position);
        // The view type is derived from how many options the row holds
        switch (row.size()) {
            case 0: return 5;
            case 1: return 4;
            case 2: return 3;
            case 3: return 2;
            case 4: return 1;
        }
        // Rows of five or more options are rejected here, before any holder is created.
        throw new IllegalArgumentException("Adapter does not support " + row.size() + " items per row");
    };

    /**
     * Four-button row; its layout must contain views share_option_1 through share_option_4.
     */
    public static class ViewHolder4 extends SharingOptionsAdapter.ViewHolder {
        public FloatingActionButton button1;
        public FloatingActionButton button2;
        public FloatingActionButton button3;
        public FloatingActionButton button4;
        public PublishSubject<SharingOptionsAdapter.ShareOptionType> mOnClickSubject;

        public ViewHolder4(View itemView, PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            super(itemView);
            mOnClickSubject = clickSubject;
            button1 = itemView.findViewById(R.id.share_option_1);
            button2 = itemView.findViewById(R.id.share_option_2);
            button3 = itemView.findViewById(R.id.share_option_3);
            button4 = itemView.findViewById(R.id.share_option_4);
        }

        public static ViewHolder4 create(LayoutInflater inflater,
                                  ViewGroup parent,
                                  PublishSubject<ShareOptionType> clickSubject) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = inflater.inflate(R.layout.widget_share_option_4_in_row, parent, false);
            return new ViewHolder4(view, clickSubject);
        }

        @Override
        public void bind(List<ShareOption> options) {
            // Reads indexes 0 to 3; getItemViewType only routes size-4 rows here, so index 3
            // exists.
            button1.setImageResource(options.get(0).getType().icon);
            button2.setImageResource(options.get(1).getType().icon);
            button3.setImageResource(options.get(2).getType().icon);
            button4.setImageResource(options.get(3).getType().icon);

            // Each button's clicks are mapped to its option's type and merged into one stream that
            // forwards into the shared subject; the lambdas read from the list given to this bind
            // call.
            Observable.merge(
                    RxView.clicks(button1).map(u -> options.get(0).getType()),
                    RxView.clicks(button2).map(u -> options.get(1).getType()),
                    RxView.clicks(button3).map(u -> options.get(2).getType()),
                    RxView.clicks(button4).map(u -> options.get(3).getType()))
                    .doOnNext(mOnClickSubject::onNext)
                    .subscribe();
        }
    }

    /**
     * Three-button variant of ViewHolder4, with the same wiring for share_option_1 to
     * share_option_3.
     */
    public static class ViewHolder3 extends SharingOptionsAdapter.ViewHolder {
        public FloatingActionButton button1;
        public FloatingActionButton button2;
        public FloatingActionButton button3;
        public PublishSubject<SharingOptionsAdapter.ShareOptionType> mOnClickSubject;

        public ViewHolder3(View itemView, PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            super(itemView);
            mOnClickSubject = clickSubject;
            button1 = itemView.findViewById(R.id.share_option_1);
            button2 = itemView.findViewById(R.id.share_option_2);
            button3 = itemView.findViewById(R.id.share_option_3);
        }

        public static ViewHolder3 create(LayoutInflater inflater,
                                  ViewGroup parent,
                                  PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            View view = inflater.inflate(R.layout.widget_share_option_3_in_row, parent, false);
            return new ViewHolder3(view, clickSubject);
        }

        @Override
        public void bind(List<ShareOption> options) {
            button1.setImageResource(options.get(0).getType().icon);
            button2.setImageResource(options.get(1).getType().icon);
            button3.setImageResource(options.get(2).getType().icon);

            // Only three click streams are merged; index 2 is the last one read.
            Observable.merge(
                    RxView.clicks(button1).map(u -> options.get(0).getType()),
                    RxView.clicks(button2).map(u -> options.get(1).getType()),
                    RxView.clicks(button3).map(u -> options.get(2).getType()))
                    .doOnNext(mOnClickSubject::onNext)
                    .subscribe();
        }
    }

    /**
     * Two-button row, used for rows of exactly two options.
     */
    public static class ViewHolder2 extends SharingOptionsAdapter.ViewHolder {
        public FloatingActionButton button1;
        public FloatingActionButton button2;
        public PublishSubject<SharingOptionsAdapter.ShareOptionType> mOnClickSubject;

        public ViewHolder2(View itemView, PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            super(itemView);
            mOnClickSubject = clickSubject;
            button1 = itemView.findViewById(R.id.share_option_1);
            button2 = itemView.findViewById(R.id.share_option_2);
        }

        public static ViewHolder2 create(LayoutInflater inflater,
                                  ViewGroup parent,
                                  PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            View view = inflater.inflate(R.layout.widget_share_option_2_in_row, parent, false);
            return new ViewHolder2(view, clickSubject);
        }

        @Override
        public void bind(List<ShareOption> options) {
            button1.setImageResource(options.get(0).getType().icon);
            button2.setImageResource(options.get(1).getType().icon);

            // A click on either button emits that button's option type into the shared subject.
            Observable.merge(
                    RxView.clicks(button1).map(u -> options.get(0).getType()),
                    RxView.clicks(button2).map(u -> options.get(1).getType()))
                    .doOnNext(mOnClickSubject::onNext)
                    .subscribe();
        }
    }

    /**
     * Single-button row, used for rows of exactly one option.
     */
    public static class ViewHolder1 extends SharingOptionsAdapter.ViewHolder {
        public FloatingActionButton button1;
        public PublishSubject<SharingOptionsAdapter.ShareOptionType> mOnClickSubject;

        public ViewHolder1(View itemView, PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            super(itemView);
            mOnClickSubject = clickSubject;
            button1 = itemView.findViewById(R.id.share_option_1);
        }

        public static ViewHolder1 create(LayoutInflater inflater,
                                  ViewGroup parent,
                                  PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            View view = inflater.inflate(R.layout.widget_share_option_1_in_row, parent, false);
            return new ViewHolder1(view, clickSubject);
        }

        @Override
        public void bind(List<ShareOption> options) {
            button1.setImageResource(options.get(0).getType().icon);
            // With one click source no merge is needed, so the mapped stream feeds the shared
            // subject directly.
            RxView.clicks(button1)
                  .map(u -> options.get(0).getType())
                  .doOnNext(mOnClickSubject::onNext)
                  .subscribe();
        }
    }

    /**
     * Empty row: inflates a layout with no buttons and keeps no subject.
     */
    public static class ViewHolder0 extends SharingOptionsAdapter.ViewHolder {
        public ViewHolder0(View itemView) {
            super(itemView);
        }

        public static ViewHolder0 create(LayoutInflater inflater,
                                  ViewGroup parent,
                                  PublishSubject<SharingOptionsAdapter.ShareOptionType> clickSubject) {
            // clickSubject is not stored, since this row has no buttons to report.
            View view = inflater.inflate(R.layout.widget_share_option_0_in_row, parent, false);
            return new ViewHolder0(view);
        }

        /**
         * Nothing to bind, so an empty row shows only its inflated layout.
         */
        @Override
        public void bind(List<ShareOption> options) {}
    }

    /**
     * Common base that lets onBindViewHolder call bind without knowing the button count.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * Receives the whole row; implementations read indexes 0 up to their button count minus
         * one.
         */
        public abstract void bind(List<ShareOption> options);
    }

    /**
     * One share target with a sort position; mSortOrder starts at 0 and the constructor does not
     * set it, so options left unassigned compare as equal.
     */
    public static class ShareOption implements Comparable<ShareOption> {
        public long mSortOrder;
        public ShareOptionType mType;
        public ShareOption(ShareOptionType type) {
            mType = type;
        }
        public ShareOptionType getType() {
            return mType;
        }

        @Override
        public int compareTo(ShareOption toCompare) {
            // Compares instead of subtracting, so a large gap between two long values cannot
            // overflow into the wrong sign; for example 3 against 7 gives -1 and 7 against 7 gives
            // 0.
            long otherSortOrder = toCompare.mSortOrder;
            if (mSortOrder < otherSortOrder) {
                return -1;
            } else if (mSortOrder == otherSortOrder) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Each share target carries the drawable shown as its button icon and a lowercase string
     * identifier.
     */
    public enum ShareOptionType {
        MMS(R.drawable.ic_share_default_messenger, "mms"),
        FACEBOOK_MESSENGER(R.drawable.ic_share_facebook_messenger, "facebook_messenger"),
        FACEBOOK(R.drawable.ic_share_facebook, "facebook"),
        WHATS_APP(R.drawable.ic_share_whats_app, "whatsapp"),
        INSTAGRAM(R.drawable.ic_share_instagram, "instagram"),
        TIKTOK(R.drawable.ic_share_tiktok, "tiktok"),
        EMAIL(R.drawable.ic_share_gmail, "email"),
        SAVE(R.drawable.ic_share_save, "save"),
        MORE(R.drawable.ic_share_more, "more");

        /**
         * Drawable resource id that every holder's bind sets on the button.
         */
        public final int icon;
        /**
         * Plain string key kept with each constant.
         */
        public final String internalName;
        ShareOptionType(int icon, String internalName) {
            this.icon = icon;
            this.internalName = internalName;
        }
    }
}
