/*
 * Names the two media kinds with capitalised strings, "Video" and "Image", which getValue returns.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum MediaType implements ValueProvider {
  VIDEO("Video"),
  IMAGE("Image");

  public final String value;

  MediaType(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
