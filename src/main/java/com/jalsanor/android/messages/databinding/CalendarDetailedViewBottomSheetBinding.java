/*
 * Declares the typed view fields of the calendar detail bottom sheet layout: its container, a face
 * image, title and date texts, share and shuffle icons and a VideoPlayerView. The constructor
 * passes a zero observed-field count to ViewDataBinding and stores each view it is handed, so a
 * subclass decides where the views come from. The static bind methods ask the data binding library
 * for the binding of an already inflated view and cast the result to this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;

public abstract class CalendarDetailedViewBottomSheetBinding extends ViewDataBinding {
  public final ConstraintLayout bottomSheetContainer;

  public final ImageView personSelectedFace;

  public final TextView recommendedTitleCard;

  public final AppCompatImageView shareContent;

  public final AppCompatImageView shuffleContent;

  public final TextView titlePerson;

  public final TextView upcomingDate;

  public final VideoPlayerView videoPlayerView;

  public CalendarDetailedViewBottomSheetBinding(DataBindingComponent _bindingComponent,
      View _root, ConstraintLayout bottomSheetContainer,
      ImageView personSelectedFace, TextView recommendedTitleCard, AppCompatImageView shareContent,
      AppCompatImageView shuffleContent, TextView titlePerson, TextView upcomingDate,
      VideoPlayerView videoPlayerView) {
    super(_bindingComponent, _root, 0);
    this.bottomSheetContainer = bottomSheetContainer;
    this.personSelectedFace = personSelectedFace;
    this.recommendedTitleCard = recommendedTitleCard;
    this.shareContent = shareContent;
    this.shuffleContent = shuffleContent;
    this.titlePerson = titlePerson;
    this.upcomingDate = upcomingDate;
    this.videoPlayerView = videoPlayerView;
  }

  public static CalendarDetailedViewBottomSheetBinding bind(android.view.View view) {
    // Uses the app-wide default DataBindingComponent, which is null when none has been set.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CalendarDetailedViewBottomSheetBinding bind(android.view.View view, Object component) {
    // The layout id tells the library which binding to build, and the cast assumes it returns one
    // for this layout.
    return (CalendarDetailedViewBottomSheetBinding)bind(component, view, com.jalsanor.android.messages.R.layout.calendar_detailed_view_bottom_sheet);
  }
}
