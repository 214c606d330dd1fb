/*
 * Two constants, API and H5, each returning its lowercase string through ValueProvider's getValue.
 */
package com.netease.boo.model.activity;

import unnamed.ValueProvider;

public enum ActivityPlatform implements ValueProvider {
    API("api"),

    H5("h5");

    public final String value;

    ActivityPlatform(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
