/*
 * Names the year, month and day parts of a date.
 */
package com.netease.boo.util.view;

public enum DatePart {

	YEAR, MONTH, DAY;
}
