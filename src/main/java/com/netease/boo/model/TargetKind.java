/*
 * Says whether a target is a child or a class, using the values "child" and "class".
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum TargetKind implements ValueProvider {
  CHILD("child"),
  CLASS("class");

  public final String value;

  TargetKind(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
