/*
 * Lists promotion kinds, each paired with its lowercase snake-case name as the value getValue
 * returns; for example, TIME_CONTRASTIVE_POSTER gives "time_contrastive_poster".
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum PromotionKind implements ValueProvider {
  MEDIA_SHARE("media_share"),
  APP_RECOMMEND("app_recommend"),
  MV_DOWNLOAD("mv_download"),
  COMMENT("comment"),
  TICKET_CENTER("ticket_center"),
  TIME_CONTRASTIVE_POSTER("time_contrastive_poster");

  public final String value;

  PromotionKind(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
