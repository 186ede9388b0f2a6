package com.jalsanor.app.ui.widgets;

public final class DaggerDayAndMonthBottomSheetViewModelComponent$DayAndMonthBottomSheetViewModelComponentImpl {
    /**
     * These are the params handed in at construction, kept for the component's lifetime.
     */
    public final DayAndMonthBottomSheetFragment$Params params;

    public DaggerDayAndMonthBottomSheetViewModelComponent$DayAndMonthBottomSheetViewModelComponentImpl(DayAndMonthBottomSheetFragment$Params params) {
        this.params = params;
    }
}
