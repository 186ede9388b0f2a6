/*
 * Opens bottom sheets for the person and upcoming date bound to this holder: a tap shows the
 * detailed calendar sheet with copies of the birthday and anniversary items, and a long press
 * shows the options sheet. Both clicks log the same analytics event and show their sheet through
 * the parent fragment manager of headTap, which must be a RevampedHomeScreenFragment.
 * personSelected and upcomingDateInfo are lateinit, so they must be assigned before either click
 * arrives.
 */
package com.jalsanor.app.features.head

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.ProfileHeadViewItemBinding
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel
import com.jalsanor.android.messages.features.home.ui.CalendarDetailedViewBottomSheet
import com.jalsanor.android.messages.features.home.ui.CalendarOptionsBottomSheet
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenFragment
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter.ProfileHeadUpcomingDateClick

import java.util.ArrayList

class HeadViewHolder(val binding: ProfileHeadViewItemBinding, private val headTap: ProfileHeadUpcomingDateClick) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener  {
    lateinit var personSelected: Person
    lateinit var upcomingDateInfo: UpcomingDatesModel

    override fun onClick(view: View?) {
        val personSelected = personSelected
        val upcomingDateInfo = upcomingDateInfo
        // The listener is cast to the fragment to reach its analytics helper, filtered item lists
        // and fragment manager; any other implementation throws ClassCastException here.
        val headTap = headTap as RevampedHomeScreenFragment
        headTap.analyticsHelper.logCalendarMVP("calendarModal",
                "calendarModalSource",
                "upcomingDates")
        // Copies are taken so the sheet's arguments hold a snapshot of the fragment's lists at tap
        // time.
        val filteredContentItemsForBirthday = ArrayList(headTap.filteredContentItemsBirthday)
        val filteredContentItemsForAnniversary = ArrayList(headTap.filteredContentItemsAnniversary)
        val dialog = CalendarDetailedViewBottomSheet()
        val bundle = Bundle()
        bundle.putParcelable("PERSON", personSelected)
        bundle.putParcelable("UPCOMING_DATE_INFO", upcomingDateInfo)
        // Each item is cast to Parcelable so the list can go into the Bundle; an item that isn't
        // Parcelable throws here.
        bundle.putParcelableArrayList("BIRTHDAY_ITEMS", ArrayList(filteredContentItemsForBirthday.map { it as Parcelable }))
        bundle.putParcelableArrayList("ANNIVERSARY_ITEMS", ArrayList(filteredContentItemsForAnniversary.map { it as Parcelable }))
        dialog.arguments = bundle
        dialog.show(headTap.parentFragmentManager, "CalendarDetailedViewBottomSheet")
    }

    override fun onLongClick(v: View?): Boolean {
        val personSelected = personSelected
        val upcomingDateInfo = upcomingDateInfo
        val headTap = headTap as RevampedHomeScreenFragment
        headTap.analyticsHelper.logCalendarMVP("calendarModal",
                "calendarModalSource",
                "upcomingDates")
        val dialog = CalendarOptionsBottomSheet()
        val bundle = Bundle()
        bundle.putParcelable("PERSON", personSelected)
        dialog.arguments = bundle
        dialog.show(headTap.parentFragmentManager, "CalendarOptionsBottomSheet")
        // Returning true consumes the long press, so Android doesn't also deliver a click for it.
        return true
    }

    /**
     * The add button of the last item: starts creating a new person whose relation is picked in
     * the creation flow.
     */
    fun onAddPersonClick() {
        val context = itemView.context
        val template = PersonTemplate.Undefined()
        context.startActivity(
            CreatePersonActivity.getIntent(context, template, HeadCreationFlow.PersonFlow.Regular(template, null))
        )
    }
}
