/*
 * Two sort orders, each storing a string equal to its constant name, which getValue returns for
 * ValueProvider.
 */
package com.netease.boo.model.server;

import unnamed.ValueProvider;

public enum SortOrder implements ValueProvider {


    LATEST("LATEST"),
    EARLIEST("EARLIEST");

    public final String value;



    SortOrder(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
