/*
 * Three-column grid layout manager with vertical scrolling turned off, used for the member
 * selector.
 */
package com.netease.boo.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class InviteMemberActivity$initView$1$2 extends GridLayoutManager {
    public InviteMemberActivity$initView$1$2(InviteMemberActivity activity) {
        super(activity, 3);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
