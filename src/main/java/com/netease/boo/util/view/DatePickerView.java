/*
 * Three side-by-side wheels pick a year, month and day within a bounded range. setMinDate and
 * setMaxDate only store the bounds, and setDate turns them into the range handed to each wheel
 * along with the value to show. Each wheel gets a centre listener built from three shared validity
 * flags and this view. notifyIfDateChanged compares the stored selection with the wheel centres
 * and calls the change listener when they differ.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

import unnamed.DatePickerChangeHandler;
import unnamed.DatePickerChangeHandler2;
import unnamed.DatePickerChangeHandler3;
import unnamed.FadingDateRecyclerView;
import kotlin.ranges.IntRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class DatePickerView extends LinearLayout {

    public final FadingDateRecyclerView yearPicker;

    public final FadingDateRecyclerView monthPicker;

    public final FadingDateRecyclerView dayPicker;

    public int selectedYear;

    public int selectedMonth;

    public int selectedDay;

    /**
     * Bounds default to 1900-01-01 through 2099-12-31, and months are 1-based here, unlike
     * Calendar.
     */
    public int maxYear = 2099;

    public int maxMonth = 12;

    public int maxDay = 31;

    public int minYear = 1900;

    public int minMonth = 1;

    public int minDay = 1;

    /**
     * Called with no arguments by notifyIfDateChanged, and may be null.
     */
    public Function0<Unit> dateChangeListener;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.yearPicker = new FadingDateRecyclerView(context, DatePart.YEAR);
        this.monthPicker = new FadingDateRecyclerView(context, DatePart.MONTH);
        this.dayPicker = new FadingDateRecyclerView(context, DatePart.DAY);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        // Each flag starts true, and the same three Ref objects go to all three handlers, so every
        // wheel shares one set of flags.
        Ref.BooleanRef isYearValid = new Ref.BooleanRef();
        isYearValid.element = true;
        Ref.BooleanRef isMonthValid = new Ref.BooleanRef();
        isMonthValid.element = true;
        Ref.BooleanRef isDayValid = new Ref.BooleanRef();
        isDayValid.element = true;
        yearPicker.setCenterListener(new DatePickerChangeHandler(isYearValid, isMonthValid, this, isDayValid));
        monthPicker.setCenterListener(new DatePickerChangeHandler2(isMonthValid, isYearValid, isDayValid, this));
        dayPicker.setCenterListener(new DatePickerChangeHandler3(isDayValid, isYearValid, isMonthValid, this));
    }

    public final void setDate(int year, int month, int day) {
        // Number of days in the given month
        int maxDayOfMonth;
        // Days in the month, used to clamp the day: February 1900 gives 28 since 1900 is divisible
        // by 100 but not 400, while 2000 gives 29; a month outside 1..12 clamps the day to 1.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDayOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDayOfMonth = 30;
                break;
            case 2:
                if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
                    maxDayOfMonth = 29;
                } else {
                    maxDayOfMonth = 28;
                }
                break;
            default:
                maxDayOfMonth = 1;
        }
        if (day > maxDayOfMonth) {
            day = maxDayOfMonth;
        }
        // The month range narrows only at the boundary years: with minDate in March 2020, year
        // 2020 allows months 3..12 and any later year 1..12.
        int minMonth = year <= minYear ? this.minMonth : 1;
        int maxMonth = year >= maxYear ? this.maxMonth : 12;
        int minDay = 1;
        int maxDay = 1;
        // The lower day limit rises above 1 only when both year and month are at or before the
        // minimum ones.
        if (year <= minYear && month <= this.minMonth) {
            minDay = this.minDay;
        }
        // At or past the maximum month of the maximum year, the stored maxDay caps the range;
        // otherwise it is the month's length, and a month outside 1..12 leaves it at 1.
        if (year >= this.maxYear && month >= this.maxMonth) {
            maxDay = this.maxDay;
        } else {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    break;
                case 2:
                    if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
                        maxDay = 29;
                    } else {
                        maxDay = 28;
                    }
                    break;
            }
        }
        // Each wheel receives the value to show and its allowed range, and the fields below then
        // record this date as the current selection.
        yearPicker.scrollToDate(year, new IntRange(minYear, maxYear));
        monthPicker.scrollToDate(month, new IntRange(minMonth, maxMonth));
        dayPicker.scrollToDate(day, new IntRange(minDay, maxDay));

        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    /**
     * These getters read the values at the wheel centres, which can differ from the selected fields until
     * notifyIfDateChanged runs.
     */
    public final int getDayOfMonth() {
        return dayPicker.getLastDatePosition();
    }

    public final int getMonth() {
        return monthPicker.getLastDatePosition();
    }

    public final int getYear() {
        return yearPicker.getLastDatePosition();
    }

    public final void setDateChangeListener(Function0<Unit> listener) {
        this.dateChangeListener = listener;
    }

    /**
     * A negative time is ignored. Calendar months count from 0, so January becomes 1. The wheels
     * keep their old ranges until the next setDate.
     */
    public final void setMaxDate(long maxDate) {
        if (maxDate < 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDate);
        maxYear = calendar.get(Calendar.YEAR);
        maxMonth = calendar.get(Calendar.MONTH) + 1;
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final void setMinDate(long minDate) {
        if (minDate < 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDate);
        minYear = calendar.get(Calendar.YEAR);
        minMonth = calendar.get(Calendar.MONTH) + 1;
        minDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * When any wheel centre differs from the stored selection, the selection is updated first and
     * the listener runs after; with no listener the update still happens.
     */
    public static final void notifyIfDateChanged(DatePickerView datePickerView) {
        if (datePickerView.selectedYear != datePickerView.getYear() || datePickerView.selectedMonth != datePickerView.getMonth() || datePickerView.selectedDay != datePickerView.getDayOfMonth()) {
            datePickerView.selectedYear = datePickerView.getYear();
            datePickerView.selectedMonth = datePickerView.getMonth();
            datePickerView.selectedDay = datePickerView.getDayOfMonth();
            Function0<Unit> resultSupplier = datePickerView.dateChangeListener;
            if (resultSupplier == null) {
                return;
            }
            resultSupplier.invoke();
        }
    }
}
