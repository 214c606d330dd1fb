package com.netease.boo.network.api;

import unnamed.ValueEnum;

public enum Visibility implements ValueEnum {

    /**
     * getValue returns the lower-case string, not the constant name.
     */
    PRIVATE("private"),
    PUBLIC("public"),
    ;

    public final String value;

    Visibility(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
