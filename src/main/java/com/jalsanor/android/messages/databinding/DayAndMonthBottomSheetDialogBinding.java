/*
 * Holds the cancel text, the day and month PickerView widgets and the OK button of a day and month
 * picker bottom sheet, with zero observed fields. inflate builds the layout through the library
 * with a null parent and without attaching it, so the caller must add the returned root to a
 * container. The root's XML layout params take effect only once it is attached.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.app.ui.widgets.PickerView;

public abstract class DayAndMonthBottomSheetDialogBinding extends ViewDataBinding {
  public final TextView cancelBtn;

  public final PickerView dayPicker;

  public final PickerView monthPicker;

  public final Button okBtn;

  public DayAndMonthBottomSheetDialogBinding(DataBindingComponent _bindingComponent, View _root,
      TextView cancelBtn, PickerView dayPicker, PickerView monthPicker,
      Button okBtn) {
    super(_bindingComponent, _root, 0);
    this.cancelBtn = cancelBtn;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.okBtn = okBtn;
  }

  public static DayAndMonthBottomSheetDialogBinding inflate(android.view.LayoutInflater inflater) {
    return (DayAndMonthBottomSheetDialogBinding)inflateInternal(inflater, com.jalsanor.android.messages.fbmessenger.R.layout.dialog_day_and_month_bottom_sheet, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
