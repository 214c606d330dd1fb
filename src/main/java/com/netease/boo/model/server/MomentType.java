/*
 * Enumerates moment action types; each constant stores a fixed string set once in the constructor,
 * which getValue returns for ValueProvider (JOIN_CHILD gives join_child).
 */
package com.netease.boo.model.server;

import unnamed.ValueProvider;

public enum MomentType implements ValueProvider{



    ADD_MEDIA("add_media"),
    CREATE_CHILD("create_child"),
    MEDIA_COMMENT("media_comment"),
    MEDIA_LIKE("media_like"),
    JOIN_CHILD("join_child"),
    REG_SUCCEED("reg_succeed"),
    VIP_MSG("vip_msg"),
    GROWTH_MSG("growth_add");
    public final String value;

    MomentType(String type) {
        this.value = type;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
