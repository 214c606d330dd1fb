/*
 * Shows a notes page before the user logs out other devices. A lazily created view binding
 * inflates the layout and checks each required child view in turn. If one is missing, it throws an
 * error naming the first missing id. onCreate sets the binding's root as the content, applies a
 * text stroke to the title, the three number labels and the button, and wires the button to a
 * logout listener. The binding is created on the first getViewBinding call and the same instance
 * is reused afterward.
 */
package com.netease.boo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;

import java.util.LinkedHashMap;

import unnamed.ActivityLogoutBinding;
import unnamed.LockCheckActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LogoutOtherDevicesListener;
import unnamed.ViewExtensionsKt;
import androidx.viewbinding.ViewBindings;

public final class LogoutOtherDevicesNotesActivity extends LockCheckActivity {
    /**
     * Holds the factory below. The first getValue runs it, and every later call returns the stored
     * binding.
     */
    public final Lazy viewBindingLazy;

    public LogoutOtherDevicesNotesActivity() {
        new LinkedHashMap<>();
        // Inflates the layout and binds its views, failing on a missing one
        final class ViewBindingFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The layout is inflated with no parent and not attached. setContentView in
                // onCreate attaches the root later.
                View view = LogoutOtherDevicesNotesActivity.this.getLayoutInflater()
                        .inflate(R.layout.activity_logout_other_devices_notes, null, false);
                // i always holds the id being checked. It is updated before each lookup so the
                // error message names the view that failed; for example, a missing second number
                // label reports logoutOtherDevicesNumText2.
                int i = R.id.logoutOtherDevicesButton;
                // findChildViewById searches the descendants of the inflated root.
                Button logoutOtherDevicesButton = (Button) ViewBindings.findChildViewById(view, R.id.logoutOtherDevicesButton);
                if (logoutOtherDevicesButton != null) {
                    i = R.id.logoutOtherDevicesLayout;
                    ConstraintLayout logoutOtherDevicesLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                            R.id.logoutOtherDevicesLayout);
                    if (logoutOtherDevicesLayout != null) {
                        i = R.id.logoutOtherDevicesNumText1;
                        TextView numText1 = (TextView) ViewBindings.findChildViewById(view, R.id.logoutOtherDevicesNumText1);
                        if (numText1 != null) {
                            i = R.id.logoutOtherDevicesNumText2;
                            TextView numText2 = (TextView) ViewBindings.findChildViewById(view, R.id.logoutOtherDevicesNumText2);
                            if (numText2 != null) {
                                i = R.id.logoutOtherDevicesNumText3;
                                TextView numText3 = (TextView) ViewBindings.findChildViewById(view, R.id.logoutOtherDevicesNumText3);
                                if (numText3 != null) {
                                    i = R.id.logoutOtherDevicesTip1;
                                    TextView tip1 = (TextView) ViewBindings.findChildViewById(view, R.id.logoutOtherDevicesTip1);
                                    if (tip1 != null) {
                                        i = R.id.logoutOtherDevicesTip2;
                                        TextView tip2 = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.logoutOtherDevicesTip2);
                                        if (tip2 != null) {
                                            i = R.id.logoutOtherDevicesTip3;
                                            TextView tip3 = (TextView) ViewBindings.findChildViewById(view,
                                                    R.id.logoutOtherDevicesTip3);
                                            if (tip3 != null) {
                                                i = R.id.logoutOtherDevicesTitleTextView;
                                                TextView titleTextView = (TextView) ViewBindings.findChildViewById(view,
                                                        R.id.logoutOtherDevicesTitleTextView);
                                                if (titleTextView != null) {
                                                    i = R.id.toolbarView;
                                                    ToolbarView toolbarView = (ToolbarView) ViewBindings.findChildViewById(view,
                                                            R.id.toolbarView);
                                                    if (toolbarView != null) {
                                                        // Reached only when all ten child views were found.
                                                        // The root is cast to ConstraintLayout, so the
                                                        // layout's top element must be one.
                                                        return new ActivityLogoutBinding((ConstraintLayout) view, logoutOtherDevicesButton,
                                                                logoutOtherDevicesLayout, numText1, numText2, numText3, tip1, tip2,
                                                                tip3, titleTextView, toolbarView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached on the first null lookup. getResourceName gives the id's full
                // package:type/name form for the message.
                String resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            public ViewBindingFactory() {
                // An arity of 0 matches Function0.
                super(0);
            }
        }
        viewBindingLazy = LazyKt.lazy(new ViewBindingFactory());
    }

    /**
     * Every call after the first returns the same binding instance.
     */
    public final ActivityLogoutBinding getViewBinding() {
        return (ActivityLogoutBinding) this.viewBindingLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This first access inflates and checks the layout. The later getViewBinding calls reuse
        // the same result.
        setContentView(getViewBinding().rootView);
        TextView textView = getViewBinding().logoutOtherDevicesTitleTextView;
        // The stroke goes on the title, the three number labels and the button. The tip texts and
        // the toolbar are left as they are.
        ViewExtensionsKt.applyTextStroke(textView);
        TextView textView2 = getViewBinding().logoutOtherDevicesNumText1;
        ViewExtensionsKt.applyTextStroke(textView2);
        TextView textView3 = getViewBinding().logoutOtherDevicesNumText2;
        ViewExtensionsKt.applyTextStroke(textView3);
        TextView textView4 = getViewBinding().logoutOtherDevicesNumText3;
        ViewExtensionsKt.applyTextStroke(textView4);
        Button button = getViewBinding().logoutOtherDevicesButton;
        ViewExtensionsKt.applyTextStroke(button);
        Button button2 = getViewBinding().logoutOtherDevicesButton;
        // The listener receives the activity itself.
        ViewExtensionsKt.setClickAction(button2, new LogoutOtherDevicesListener(this));
    }
}
