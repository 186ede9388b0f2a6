/*
 * RecyclerView adapter that shows each UpcomingDatesModel as a profile head. onCreateViewHolder
 * builds a HeadViewHolder carrying the shared headTap callback. onBindViewHolder gives the holder
 * its model and person and makes the holder the click and long-click listener. It then colours the
 * head's circle by relation, writes the date, loads the image with Glide and, for the entry
 * flagged as last, shows an add-person button instead. The list is stored by reference, not
 * copied, so getItemCount reports its current size.
 */
package com.jalsanor.app.features.head;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.databinding.ProfileHeadViewItemBinding;
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel;
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter;
import com.jalsanor.android.messages.utilities.DateUtils;

import java.util.ArrayList;

import kotlin.Triple;

public final class HeadAdapter extends RecyclerView.Adapter {
    public final ArrayList<UpcomingDatesModel> data;
    public final ContentAdapter.ProfileHeadUpcomingDateClick headTap;

    public HeadAdapter(ArrayList<UpcomingDatesModel> data, ContentAdapter.ProfileHeadUpcomingDateClick headTap) {
        // Fails fast with NullPointerException when no callback is given; data gets no such check.
        headTap.getClass();
        this.data = data;
        this.headTap = headTap;
    }

    @Override
    public final int getItemCount() {
        return this.data.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns HeadViewHolder.
        HeadViewHolder holder = (HeadViewHolder) viewHolder;
        UpcomingDatesModel upcomingDatesModel = this.data.get(position);
        upcomingDatesModel.getClass();
        // Written on every bind because a recycled holder still carries the previous row's model
        // and person.
        holder.upcomingDateInfo = upcomingDatesModel;
        holder.personSelected = upcomingDatesModel.getPerson();
        ProfileHeadViewItemBinding binding = holder.getBinding();
        View profileActiveHead = binding.profileActiveHead;
        ImageView addPerson = binding.addPerson;
        TextView dateOfBirthOrAnniversary = binding.dateOfBirthOrAnniversary;
        View profileActiveHeadContainer = binding.profileActiveHeadContainer;
        profileActiveHead.setOnClickListener(holder);
        // This is the same view as profileActiveHead, read as an ImageView, so one view gets the
        // click listener above, the long-click listener here and the Glide image.
        ImageView headImage = binding.profileActiveHead;
        headImage.setOnLongClickListener(holder);
        Context context = holder.itemView.getContext();
        Resources resources = context.getResources();
        // A null relation would throw NullPointerException in the String switch below. Matching is
        // exact and case-sensitive, so "Father" or any unknown value falls to opaque_circle, and
        // friend and relative share family_circle.
        String relation = upcomingDatesModel.getRelation();
        // Background circle depends on the person's relation
        switch (relation) {
            case "father":
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.dad_circle, null));
                break;
            case "friend":
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.family_circle, null));
                break;
            case "mother":
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.mom_circle, null));
                break;
            case "partner":
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.partner_circle, null));
                break;
            case "relative":
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.family_circle, null));
                break;
            case "me":
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.me_circle, null));
                break;
            case "pet":
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.pet_circle, null));
                break;
            default:
                profileActiveHeadContainer.setBackground(resources.getDrawable(R.drawable.opaque_circle, null));
                break;
        }
        // With dates null both values become null and the text is cleared; for dates of (3, 14,
        // anything) the text is DateUtils.formatDatesFromInt(3, 14).
        Triple<Integer, Integer, String> triple = upcomingDatesModel.dates;
        Integer first = triple != null ? triple.getFirst() : null;
        Triple<Integer, Integer, String> triple2 = upcomingDatesModel.dates;
        Integer second = triple2 != null ? triple2.getSecond() : null;
        // Date text is set only when both first and second are present; third is never read.
        // Otherwise the date text is cleared.
        if (!(first == null || second == null)) {
            dateOfBirthOrAnniversary.setText(DateUtils.formatDatesFromInt(first.intValue(), second.intValue()));
        } else {
            dateOfBirthOrAnniversary.setText("");
        }
        // The image is loaded even for the last item, whose head view is then hidden.
        Glide.with(holder.itemView.getContext()).load(upcomingDatesModel.getUrl()).into(headImage);
        // The last item shows the add-person button instead of the head image and date.
        if (upcomingDatesModel.isLastItem()) {
            headImage.setVisibility(View.GONE);
            addPerson.setVisibility(View.VISIBLE);
            dateOfBirthOrAnniversary.setVisibility(View.GONE);
        } else {
            // Both branches set all three visibilities, so a recycled view that last showed the
            // add-person state is restored.
            headImage.setVisibility(View.VISIBLE);
            addPerson.setVisibility(View.GONE);
            dateOfBirthOrAnniversary.setVisibility(View.VISIBLE);
        }
        // Replaced on every bind; the lambda captures this holder, so the tap reaches the holder
        // bound at this position.
        addPerson.setOnClickListener(view -> holder.onAddPersonClick());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself; parent only
        // supplies layout params.
        ProfileHeadViewItemBinding binding = ProfileHeadViewItemBinding.inflate(inflate, parent, false);
        binding.getClass();
        return new HeadViewHolder(binding, this.headTap);
    }
}
