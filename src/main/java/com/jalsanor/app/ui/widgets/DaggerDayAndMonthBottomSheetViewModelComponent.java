/*
 * Builds the day and month sheet's component: factory() returns a Factory, whose create checks
 * that params is not null and wraps it in an Impl; each getViewModel call on that Impl then builds
 * a new view model from those same params.
 */
package com.jalsanor.app.ui.widgets;

import dagger.internal.Preconditions;

public final class DaggerDayAndMonthBottomSheetViewModelComponent {
    private DaggerDayAndMonthBottomSheetViewModelComponent() {
    }

    /**
     * Each call returns a new Factory, which holds no state of its own.
     */
    public static Factory factory() {
        return new Factory();
    }

    public static final class Factory implements DayAndMonthBottomSheetViewModelComponent.Factory {
        @Override
        public DayAndMonthBottomSheetViewModelComponentImpl create(DayAndMonthBottomSheetFragment.Params params) {
            // A null params throws here, before any view model is asked for.
            return new DayAndMonthBottomSheetViewModelComponentImpl(Preconditions.checkNotNull(params));
        }
    }

    public static final class DayAndMonthBottomSheetViewModelComponentImpl implements DayAndMonthBottomSheetViewModelComponent {
        public final DayAndMonthBottomSheetFragment.Params params;

        public DayAndMonthBottomSheetViewModelComponentImpl(DayAndMonthBottomSheetFragment.Params params) {
            this.params = params;
        }

        /**
         * Each call builds a new view model from the request code and date in params.
         */
        @Override
        public DayAndMonthBottomSheetViewModel getViewModel() {
            return new DayAndMonthBottomSheetViewModel(params.getRequestCode(), params.getSelectedDate());
        }
    }
}
