/*
 * Gives each list filter the lowercase string ("all", "recent" or "other") that getValue returns
 * as its value.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum ListFilter implements ValueProvider {
  ALL("all"),
  RECENT("recent"),
  OTHER("other");

  public final String value;

  ListFilter(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
