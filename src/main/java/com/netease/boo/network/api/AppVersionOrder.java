package com.netease.boo.network.api;

import unnamed.ValueEnum;

/**
 * 版本排序
 */
public enum AppVersionOrder implements ValueEnum {

    /**
     * getValue returns these strings, which are identical to the constant names.
     */
    LATEST("LATEST"),
    EARLIEST("EARLIEST"),
    ;

    public final String value;

    AppVersionOrder(final String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
