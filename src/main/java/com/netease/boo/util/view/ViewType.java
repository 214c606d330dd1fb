/*
 * Lists five numbered view types and a nine-square type.
 */
package com.netease.boo.util.view;

public enum ViewType {

	TYPE_ONE, TYPE_TWO, TYPE_THREE, TYPE_FOUR, TYPE_FIVE
	, TYPE_NINE_SQUARE;
}
