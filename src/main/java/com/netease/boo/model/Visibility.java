/*
 * Maps the two visibility settings to "public" and "somebody_can_see", the strings getValue
 * returns.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

/**
 * ClassName:可见类型
 */
public enum Visibility implements ValueProvider {
  PUBLIC("public"),
  SOME_BODY_CAN_SEE("somebody_can_see");

  public final String value;

  Visibility(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
