/*
 * Maps each confirmation state to its string value, "ok" or "apply", which getValue returns for
 * ValueProvider.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

/**
 * ClassName:确认状态
 */
public enum ConfirmStatus implements ValueProvider {
  CONFIRMED("ok"),
  TO_BE_PROCESS("apply");

  public final String value;

  ConfirmStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
