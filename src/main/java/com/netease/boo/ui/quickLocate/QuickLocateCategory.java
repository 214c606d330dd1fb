/*
 * Seven plain constants with no fields, codes or behaviour attached.
 */
package com.netease.boo.ui.quickLocate;

public enum QuickLocateCategory
{
    MEDIA,
    GROUP,
    DESCRIPTION,
    COMMENT,
    LOCATION,
    FILL_VIEW,
    TAG_LIST
}
