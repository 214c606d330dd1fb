package com.netease.boo.network.api;

import unnamed.ValueProvider;

//
// 时间海报类型
//
public enum TimePosterType  implements ValueProvider {

    /**
     * Time theme style
     */
    TIME_THEME("time_theme"),

    /**
     * Time monthly poster style
     */
    TIME_MONTHLY_POSTER("time_monthly_poster"),

    /**
     * Time contrastive poster style
     */
    TIME_CONTRASTIVE_POSTER("time_contrastive_poster");

    /**
     * getValue returns this lower-case string, not the constant name, so renaming a constant does
     * not change it.
     */
    public final String value;

    TimePosterType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
