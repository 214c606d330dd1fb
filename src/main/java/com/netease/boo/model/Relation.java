/*
 * Maps each family relation to a digit string from "1" to "6", with OTHER holding a value outside
 * that range. getDisplayName turns that string into a Chinese label for display.
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

/**
 * ClassName:亲属关系
 */
public enum Relation implements ValueProvider {
  FATHER("1"),
  MATHER("2"),
  GRANDPA("3"),
  GRANDMA("4"),
  MATERNAL_GRANDPA("5"),
  MATERNAL_GRANDMA("6"),
  OTHER("");

  public final String value;

  Relation(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Chooses the label from value, not from the constant: "1" gives 爸爸, "2" 妈妈, "3" 爷爷, "4" 奶奶, "5"
   * 外公 and "6" 外婆. Any other value, OTHER's included, gives 其他.
   */
  public final String getDisplayName() {
    String str;
    String value2 = this.value;
    // Switches on hashCode first and then confirms with equals; 49 to 54 are the hash codes of the
    // one-character strings "1" to "6". For example, FATHER's "1" hashes to 49, equals "1", and
    // gives 爸爸.
    switch (value2.hashCode()) {
      case 49:
        if (value2.equals("1")) {
          str = "爸爸";
          break;
        } else {
          str = "其他";
          break;
        }
      case 50:
        if (value2.equals("2")) {
          str = "妈妈";
          break;
        } else {
          str = "其他";
          break;
        }
      case 51:
        if (value2.equals("3")) {
          str = "爷爷";
          break;
        } else {
          str = "其他";
          break;
        }
      case 52:
        if (value2.equals("4")) {
          str = "奶奶";
          break;
        } else {
          str = "其他";
          break;
        }
      case 53:
        if (value2.equals("5")) {
          str = "外公";
          break;
        } else {
          str = "其他";
          break;
        }
      case 54:
        if (value2.equals("6")) {
          str = "外婆";
          break;
        } else {
          str = "其他";
          break;
        }
      default:
        str = "其他";
        break;
    }
    return str;
  }
}
