/*
 * Pairs each member level with a string value and an integer rank that runs from 0 for INIT up to
 * 3 for VIP.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

/**
 * ClassName:会员等级
 */
public enum MemberLevel implements ValueProvider {
  INIT("init", 0),
  BASIC("basic", 1),
  PRE_VIP("pre_vip", 2),
  VIP("vip", 3);

  // 会员值
  public final String value;
  /**
   * rank grows with the level, so compare ranks rather than the string values to order levels.
   */
  public final int rank;

  MemberLevel(String value, int rank) {
    this.value = value;
    this.rank = rank;
  }

  public String getValue() {
    return this.value;
  }
}
