/*
 * Holds the report dialog's root ConstraintLayout and three of its views, all handed in through
 * the constructor. getRoot exposes the root as the ViewBinding interface requires.
 */
package com.netease.qin.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout/dialog_report.xml, as the Android build generates it. */
public final class DialogReportBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView closeImageView;
    @NonNull public final ImageView reportImageView;
    @NonNull public final ConstraintLayout reportLayout;

    public DialogReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImageView,
            @NonNull ImageView reportImageView, @NonNull ConstraintLayout reportLayout) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.reportImageView = reportImageView;
        this.reportLayout = reportLayout;
    }

    /**
     * The root field is private, so callers reach the dialog's top view only through here.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
