/*
 * Two sort directions whose getValue string is the constant's own name; for example LATEST yields
 * "LATEST".
 */
package com.netease.boo.network.api;

import unnamed.ValueProvider;

/**
 * 版本排序
 */
public enum AppVersionOrder implements ValueProvider {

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
