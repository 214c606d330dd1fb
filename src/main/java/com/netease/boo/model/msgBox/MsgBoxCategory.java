/*
 * Enumerates message-box categories, each constant holding a fixed lowercase string that getValue
 * returns to code working through ValueProvider.
 */
package com.netease.boo.model.msgBox;

import unnamed.ValueProvider;

public enum MsgBoxCategory implements ValueProvider {
    GLOBAL("global"),
    MEDIA_INDEX("media_index"),
    ACTION_INDEX("action_index"),
    MY_INDEX("my_index"),
    TIMELINE_INDEX("timeline_index"),
    CHILD_INFO("child_info"),
    // The channels MsgBox.channel takes from a message's client type.
    PUSH("push"),
    INVITE("invite"),
    LOCAL("local"),
    TIME_PUSH("time_push"),
    NORMAL("normal");

    /**
     * The same string is exposed directly here and through getValue.
     */
    public final String value;

    MsgBoxCategory(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
