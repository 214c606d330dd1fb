/*
 * Lists the order types; VIP, with the value "vip", is the only constant.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

/**
 * ClassName:下单类型
 */
public enum OrderType implements ValueProvider {
  VIP("vip");

  public final String value;

  OrderType(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
