/*
 * Row holder whose tap only logs a calendar-modal analytics event and whose long press is consumed
 * without any action.
 */
package com.jalsanor.android.messages.features.home.viewHolders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.analytics.AnalyticsHelper

class ProfileHeadViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Must be assigned before the first tap, or onClick throws.
     */
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onClick(v: View?) {
        analyticsHelper.logCalendarMVP(
            "calendarModal",
            "calendarModalSource",
            "upcomingDates"
        )
    }

    override fun onLongClick(v: View?): Boolean { return true }
}
