/*
 * Enumerates age-related locate modes, each tied to a fixed lowercase string code that getValue
 * returns as its ValueProvider value.
 */
package com.netease.boo.ui.quickLocate;

import unnamed.ValueProvider;

public enum AgeLocateMode implements ValueProvider
{
    BLANK_BLACK("blank_black"),
    AGE_MONTH("age_month"),
    LUNAR_BIRTH("lunar_birth"),
    THIRTIETH_DAY("thirtieth_day"),
    HUNDREDTH_DAY("hundredth_day");

    public final String mode;

    AgeLocateMode(String mode)
    {
        this.mode = mode;
    }

    @Override
    public String getValue()
    {
        return this.mode;
    }
}
