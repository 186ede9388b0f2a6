/*
 * Feeds a RecyclerView of sharing-option rows, where each element of the options list is itself a
 * list of ShareOption for one row. The row's size chooses a view type, and the view type chooses
 * one of five layouts and holder classes. onCreateViewHolder wires that holder's buttons and the
 * shared click subject before RecyclerView binds the row, so taps on any button arrive as
 * ShareOptionType values on the subject given to the constructor.
 */
package com.jalsanor.android.messages.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.DrawableRes;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import timber.log.Timber;

public final class SharingOptionsAdapter extends RecyclerView.Adapter {

    /**
     * One entry per row, each a List of ShareOption, held exactly as passed in.
     */
    public final List mOptions;
    public final LayoutInflater mInflater;
    /**
     * Handed to every holder that has buttons; whoever supplied it receives the tapped option
     * types.
     */
    public final PublishSubject mClickSubject;

    public SharingOptionsAdapter(final Context context, final List options, final PublishSubject clickSubject) {
        mClickSubject = clickSubject;
        mOptions = options;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(final int position) {
        // Row size maps inversely to view type: four options give type 1, one option gives type 4,
        // and an empty row gives type 5.
        final int optionsInRow = ((List) mOptions.get(position)).size();
        switch (optionsInRow) {
            case 0: return 5;
            case 1: return 4;
            case 2: return 3;
            case 3: return 2;
            case 4: return 1;
            // Rows of five or more options are logged as errors and get type 0, which reaches the
            // default branch of onCreateViewHolder.
            default:
                Timber.e("Adapter does not support %s items per row", optionsInRow);
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // Each branch inflates the layout for its row size without attaching it to parent, since
        // RecyclerView attaches it itself, then fills the holder's public fields that bind reads.
        switch (viewType) {
            case 1:
                view = mInflater.inflate(R.layout.widget_share_option_4_in_row, parent, false);
                // The fields are set right after construction because the holder's constructor
                // only stores the view.
                viewHolder = new SharingOptionsAdapter$ViewHolder4(view);
                ((SharingOptionsAdapter$ViewHolder4) viewHolder).mOnClickSubject = mClickSubject;
                ((SharingOptionsAdapter$ViewHolder4) viewHolder).button1 = view.findViewById(R.id.share_option_1);
                ((SharingOptionsAdapter$ViewHolder4) viewHolder).button2 = view.findViewById(R.id.share_option_2);
                ((SharingOptionsAdapter$ViewHolder4) viewHolder).button3 = view.findViewById(R.id.share_option_3);
                ((SharingOptionsAdapter$ViewHolder4) viewHolder).button4 = view.findViewById(R.id.share_option_4);
                break;
            case 2:
                view = mInflater.inflate(R.layout.widget_share_option_3_in_row, parent, false);
                viewHolder = new SharingOptionsAdapter$ViewHolder3(view);
                ((SharingOptionsAdapter$ViewHolder3) viewHolder).mOnClickSubject = mClickSubject;
                ((SharingOptionsAdapter$ViewHolder3) viewHolder).button1 = view.findViewById(R.id.share_option_1);
                ((SharingOptionsAdapter$ViewHolder3) viewHolder).button2 = view.findViewById(R.id.share_option_2);
                ((SharingOptionsAdapter$ViewHolder3) viewHolder).button3 = view.findViewById(R.id.share_option_3);
                break;
            case 3:
                view = mInflater.inflate(R.layout.widget_share_option_2_in_row, parent, false);
                viewHolder = new SharingOptionsAdapter$ViewHolder2(view);
                ((SharingOptionsAdapter$ViewHolder2) viewHolder).mOnClickSubject = mClickSubject;
                ((SharingOptionsAdapter$ViewHolder2) viewHolder).button1 = view.findViewById(R.id.share_option_1);
                ((SharingOptionsAdapter$ViewHolder2) viewHolder).button2 = view.findViewById(R.id.share_option_2);
                break;
            case 4:
                view = mInflater.inflate(R.layout.widget_share_option_1_in_row, parent, false);
                viewHolder = new SharingOptionsAdapter$ViewHolder1(view);
                ((SharingOptionsAdapter$ViewHolder1) viewHolder).mOnClickSubject = mClickSubject;
                ((SharingOptionsAdapter$ViewHolder1) viewHolder).button1 = view.findViewById(R.id.share_option_1);
                break;
            case 5:
                view = mInflater.inflate(R.layout.widget_share_option_0_in_row, parent, false);
                // The empty-row holder gets no subject or buttons, since its bind does nothing.
                viewHolder = new SharingOptionsAdapter$ViewHolder0(view);
                // no views for this type
                break;
            default:
                // An unknown type leaves viewHolder null, and that null is returned.
                Timber.e("Unsupported view type: %s", viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts rows, not options: two rows of four plus one row of one give 3.
        return mOptions.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder created here extends SharingOptionsAdapter$ViewHolder; the check guards the
        // cast before the row list is passed to bind.
        if (holder instanceof SharingOptionsAdapter$ViewHolder) {
            ((SharingOptionsAdapter$ViewHolder) holder).bind((List) mOptions.get(position));
        }
    }

    /**
     * Each type pairs the drawable shown on its button with a lowercase string name; holders read
     * icon for display and emit the enum value itself on a tap.
     */
    public enum ShareOptionType {
        MMS                 (R.drawable.ic_share_default_messenger, "mms"),
        FACEBOOK_MESSENGER  (R.drawable.ic_share_facebook_messenger, "facebook_messenger"),
        FACEBOOK            (R.drawable.ic_share_facebook, "facebook"),
        WHATS_APP           (R.drawable.ic_share_whats_app, "whatsapp"),
        INSTAGRAM           (R.drawable.ic_share_instagram, "instagram"),
        TIKTOK              (R.drawable.ic_share_tiktok, "tiktok"),
        EMAIL               (R.drawable.ic_share_gmail, "email"),
        SAVE                (R.drawable.ic_share_save, "save"),
        MORE                (R.drawable.ic_share_more, "more");

        @DrawableRes
        public final int icon;
        public final String internalName;

        ShareOptionType(@DrawableRes final int pIcon, final String pInternalName) {
            icon = pIcon;
            internalName = pInternalName;
        }
    }

    /**
     * Wraps one ShareOptionType as a row entry; holders read only mType.
     */
    public static final class ShareOption implements Comparable {

        public final ShareOptionType mType;

        public ShareOption(final ShareOptionType type) {
            mType = type;
        }

        // All options compare as equal, so a row keeps its given order
        @Override
        public int compareTo(@NonNull final Object o) {
            // The cast throws ClassCastException for an argument that is not a ShareOption, even
            // though the result does not depend on it.
            final ShareOption option = (ShareOption) o;
            return 0;
        }
    }
}
