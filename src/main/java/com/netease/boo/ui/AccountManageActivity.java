/*
 * Account management screen whose entries each open a separate flow: phone binding notes, signing
 * out other devices, deleting the account and logging out. onCreate inflates the layout, fetches
 * each view through a per-activity id-to-view cache and attaches a click action to it. The logout
 * button also gets a text stroke. A static helper toggles the delete entry through the same cache.
 */
package com.netease.boo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BindingPhoneNotesAction;
import unnamed.DeleteAccountEntryAction;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LockCheckActivity;
import unnamed.ReloadAccountAction;
import unnamed.LogoutOtherDevicesAction;
import unnamed.ViewExtensionsKt;

public final class AccountManageActivity extends LockCheckActivity {
    /**
     * Maps view ids to views already found; insertion order has no effect on lookups.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Returns the cached view, or searches the layout through the delegate and caches what it
     * finds. Only non-null results are stored, so an id missing from the layout is searched again
     * on every call and yields null.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View found = getDelegate().findViewById(i);
            if (found != null) {
                map.put(Integer.valueOf(i), found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede the lookups below: before the layout is set, findViewById finds nothing and
        // the null checks throw.
        setContentView(R.layout.activity_account_manage);
        TextView textView = (TextView) findCachedView(R.id.bindingPhoneNumberTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "bindingPhoneNumberTextView");
        ViewExtensionsKt.setClickAction(textView, new BindingPhoneNotesAction(this));
        TextView textView2 = (TextView) findCachedView(R.id.logoutOtherDevicesTextView);
        Intrinsics.checkNotNullExpressionValue(textView2, "logoutOtherDevicesTextView");
        ViewExtensionsKt.setClickAction(textView2, new LogoutOtherDevicesAction(this));
        int i = R.id.deleteAccountTextView;
        TextView textView3 = (TextView) findCachedView(i);
        Intrinsics.checkNotNullExpressionValue(textView3, "deleteAccountTextView");
        ViewExtensionsKt.setClickAction(textView3, new DeleteAccountEntryAction(this));
        int i2 = R.id.logoutButton;
        Button button = (Button) findCachedView(i2);
        Intrinsics.checkNotNullExpressionValue(button, "logoutButton");
        ViewExtensionsKt.applyTextStroke(button);
        // Second lookup of the same id, answered from the cache.
        Button button2 = (Button) findCachedView(i2);
        Intrinsics.checkNotNullExpressionValue(button2, "logoutButton");
        // The lambda builds a new ReloadAccountAction on each click and invokes it.
        ViewExtensionsKt.setClickAction(button2, view -> (kotlin.Unit) new ReloadAccountAction(this).invoke());
        setDeleteAccountEnabled(this, true);
    }

    /**
     * Looks the entry up through the given activity's cache; throws NullPointerException if the
     * layout lacks the view.
     */
    public static final void setDeleteAccountEnabled(AccountManageActivity accountManageActivity, boolean z) {
        ((TextView) accountManageActivity.findCachedView(R.id.deleteAccountTextView)).setEnabled(z);
    }
}
