/*
 * Ties each gender constant to a one-digit string from "1" to "3", which getValue returns.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum Gender implements ValueProvider  {
  MALE("1"),
  FEMALE("2"),
  UNKNOWN("3");

  public final String value;

  Gender(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
