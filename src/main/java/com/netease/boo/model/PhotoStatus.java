/*
 * Lists photo states, each with the lowercase string getValue returns: "ok", "del" or "upload_ok".
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum PhotoStatus implements ValueProvider {
  OK("ok"),
  DEL("del"),
  UPLOAD_OK("upload_ok");

  public final String value;

  PhotoStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
