/*
 * Lists registration states. CONFIRMED and TO_BE_PROCESSED use "ok" and "apply", while the other
 * two carry an "android_local: " prefix.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum RegisterStatus implements ValueProvider {
  UNCONFIRMED("android_local: unconfirmed"),
  CONFIRMED("ok"),
  TO_BE_PROCESSED("apply"),
  UNREGISTER("android_local: unregister");

  public final String value;

  RegisterStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
