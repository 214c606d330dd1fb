/*
 * Lists sort orders; HOT, with the value "hot", is the only one.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum SortType implements ValueProvider {
  HOT("hot");

  public final String value;

  SortType(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Builds a new array on each call, so callers may change it without affecting later calls; it
   * holds only HOT.
   */
  public static final SortType[] allTypes() {
    return new SortType[]{HOT};
  }
}
