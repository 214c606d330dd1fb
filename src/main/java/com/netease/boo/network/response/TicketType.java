/*
 * Two ticket kinds, each carrying the string that getValue returns through the ValueProvider
 * interface.
 */
package com.netease.boo.network.response;

import unnamed.ValueProvider;

public enum TicketType implements ValueProvider {

    TICKET_VIP("ticket_vip"),
    TICKET_VIP_V2("ticket_vip_v2");

    public final String value;

    TicketType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
