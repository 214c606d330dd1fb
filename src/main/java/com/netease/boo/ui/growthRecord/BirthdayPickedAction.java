/*
 * Handles a date picked for a growth record. The date arrives as boxed year, month and day
 * numbers. The chosen instant is stored in the activity's dateMillis, a label for it is written
 * into the date text view, and the submit button is then refreshed. The label leaves out the year
 * when the year matches the current one.
 */
package com.netease.boo.ui.growthRecord;

import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import unnamed.ThreeArgFunction;

public final class BirthdayPickedAction extends Lambda implements ThreeArgFunction {
	public final Calendar calendar;
	public final CreateGrowthRecordActivity activity;

	public BirthdayPickedAction(Calendar calendar, CreateGrowthRecordActivity activity) {
		super(3);
		this.calendar = calendar;
		this.activity = activity;
	}

	@Override
	public Object apply(Object year, Object month, Object day) {
		int yearInt = ((Number) year).intValue();
		int monthInt = ((Number) month).intValue();
		int dayInt = ((Number) day).intValue();

		// The picker's month is 1-based, while Calendar months are 0-based. For example, month 3
		// becomes 2, which is March. Time-of-day fields stay as they were in the calendar.
		calendar.set(yearInt, monthInt - 1, dayInt);

		activity.dateMillis = calendar.getTimeInMillis();

		TextView dateTextView = activity.getBinding().growthRecordDateTextView;
		long dateMillis = activity.dateMillis;
		long currentTimeMillis = System.currentTimeMillis();
		// The current year and the selected year are both read in UTC. The label therefore shows
		// the UTC date of dateMillis.
		Calendar utcCalendar = Calendar.getInstance();
		utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		utcCalendar.setTimeInMillis(currentTimeMillis);
		int currentYear = utcCalendar.get(Calendar.YEAR);
		utcCalendar.setTimeInMillis(dateMillis);
		int selectedYear = utcCalendar.get(Calendar.YEAR);
		// The year is only shown when it differs from the current one
		dateTextView.setText(currentYear == selectedYear
			? utcCalendar.get(Calendar.MONTH) + 1 + "\u6708" + utcCalendar.get(Calendar.DAY_OF_MONTH) + "\u65e5"
			: selectedYear + "\u5e74" + (utcCalendar.get(Calendar.MONTH) + 1) + "\u6708" + utcCalendar.get(Calendar.DAY_OF_MONTH) + "\u65e5");

		// This runs after dateMillis is set, so the submit button state reflects the new date.
		CreateGrowthRecordActivity.updateSubmitButton(activity);

		return Unit.INSTANCE;
	}
}
