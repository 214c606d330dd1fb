/*
 * Enumerates date-related locate modes as fixed string codes returned by getValue; four of these
 * codes are the same strings AgeLocateMode uses, so a code string alone does not tell the two
 * enums apart.
 */
package com.netease.boo.ui.quickLocate;

import unnamed.ValueProvider;

public enum DateLocateMode implements ValueProvider
{
    BLANK_BLACK("blank_black"),
    DATE_BIRTH("date_birth"),
    DATE_DAY("date_day"),
    LUNAR_BIRTH("lunar_birth"),
    THIRTIETH_DAY("thirtieth_day"),
    HUNDREDTH_DAY("hundredth_day");

    public final String mode;

    DateLocateMode(String mode)
    {
        this.mode = mode;
    }

    @Override
    public String getValue()
    {
        return this.mode;
    }
}
