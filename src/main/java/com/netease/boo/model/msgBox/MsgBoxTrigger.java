/*
 * Lists message-box trigger constants, each bound to a fixed snake_case string that getValue
 * returns, so code working through ValueProvider sees the string rather than the constant.
 */
package com.netease.boo.model.msgBox;

import unnamed.ValueProvider;

public enum MsgBoxTrigger implements ValueProvider {
    SHOW_PAGE("show_page"),
    NEW_UPLOAD("new_upload"),
    UPLOADED("uploaded"),
    LONG_VIEW("long_view"),
    HAVE_NEW_MOMENT("have_new_moment"),
    AFTER_LOGIN("after_login"),
    AFTER_VIEW_TIME("after_view_time"),
    FINISH_INVITE("finish_invite");

    public final String value;

    MsgBoxTrigger(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
