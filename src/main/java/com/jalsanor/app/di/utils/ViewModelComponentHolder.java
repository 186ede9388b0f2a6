/*
 * A ViewModel that calls the supplied provider once, in its constructor, and keeps the result cast
 * to the day-and-month bottom sheet component; any other return type throws ClassCastException.
 */
package com.jalsanor.app.di.utils;

import androidx.lifecycle.ViewModel;

import com.jalsanor.app.ui.widgets.DaggerDayAndMonthBottomSheetViewModelComponent;

import kotlin.jvm.functions.Function0;

public final class ViewModelComponentHolder extends ViewModel {
    public final DaggerDayAndMonthBottomSheetViewModelComponent.DayAndMonthBottomSheetViewModelComponentImpl component;

    public ViewModelComponentHolder(Function0 productProvider) {
        this.component = (DaggerDayAndMonthBottomSheetViewModelComponent.DayAndMonthBottomSheetViewModelComponentImpl) productProvider.invoke();
    }
}
