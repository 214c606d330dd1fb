/*
 * Two visibility levels whose getValue returns the lowercase string, for example PUBLIC gives
 * "public".
 */
package com.netease.boo.network.api;

import unnamed.ValueProvider;

public enum Visibility implements ValueProvider {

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
