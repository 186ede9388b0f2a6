/*
 * Wraps an upcoming-dates model as a list row whose id is the fixed string "upcomingdates", so all
 * instances share one identity. Its content counts as unchanged only when compared with the very
 * same instance.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems;

import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;

public final class ProfileHeadViewItem
  implements JalsaNorViewItem
{
  public final UpcomingDatesModel upcomingDatesModel;

  public ProfileHeadViewItem(UpcomingDatesModel upcomingDatesModel) {
    upcomingDatesModel.getClass();
    this.upcomingDatesModel = upcomingDatesModel;
  }


  public final boolean areContentTheSame(JalsaNorViewItem jalsaNorViewItem) {
    return this == jalsaNorViewItem;
  }

  public final String getId() {
    return "upcomingdates";
  }
}
