/*
 * Holds the form's root LinearLayout and its views. Each of head, foot, height and weight has an
 * EditText inside a FrameLayout, and there are also the date text with its update button, the
 * submit button and the toolbar. inflate builds the layout and looks each view up by id; the
 * constructor only stores what it is given.
 */
package com.netease.qin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;

/** View binding of activity_create_growth_record.xml (a growth record's form). */
public final class ActivityCreateGrowthRecordBinding {
    /**
     * The inflated layout's top view; getRoot returns this same view.
     */
    public final LinearLayout root;
    public final Button grownRecordSubmitBtn;
    public final TextView growthRecordDateTextView;
    public final TextView growthRecordDateUpdateBtn;
    public final EditText growthRecordFootEditView;
    public final FrameLayout growthRecordFootLayout;
    public final EditText growthRecordHeadEditView;
    public final FrameLayout growthRecordHeadLayout;
    public final EditText growthRecordHeightEditView;
    public final FrameLayout growthRecordHeightLayout;
    public final EditText growthRecordWeightEditView;
    public final FrameLayout growthRecordWeightLayout;
    public final ToolbarView toolbarView;

    /**
     * Takes every view ready-made and stores it unchanged; nothing here checks for null.
     */
    public ActivityCreateGrowthRecordBinding(LinearLayout root, Button grownRecordSubmitBtn, TextView growthRecordDateTextView,
            TextView growthRecordDateUpdateBtn, EditText growthRecordFootEditView, FrameLayout growthRecordFootLayout,
            EditText growthRecordHeadEditView, FrameLayout growthRecordHeadLayout, EditText growthRecordHeightEditView,
            FrameLayout growthRecordHeightLayout, EditText growthRecordWeightEditView, FrameLayout growthRecordWeightLayout,
            ToolbarView toolbarView) {
        this.root = root;
        this.grownRecordSubmitBtn = grownRecordSubmitBtn;
        this.growthRecordDateTextView = growthRecordDateTextView;
        this.growthRecordDateUpdateBtn = growthRecordDateUpdateBtn;
        this.growthRecordFootEditView = growthRecordFootEditView;
        this.growthRecordFootLayout = growthRecordFootLayout;
        this.growthRecordHeadEditView = growthRecordHeadEditView;
        this.growthRecordHeadLayout = growthRecordHeadLayout;
        this.growthRecordHeightEditView = growthRecordHeightEditView;
        this.growthRecordHeightLayout = growthRecordHeightLayout;
        this.growthRecordWeightEditView = growthRecordWeightEditView;
        this.growthRecordWeightLayout = growthRecordWeightLayout;
        this.toolbarView = toolbarView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated without a parent, so no parent LayoutParams are built for the root;
     * the caller attaches it, for instance with setContentView.
     */
    public static ActivityCreateGrowthRecordBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_create_growth_record, null, false);
        // The cast requires the layout's root element to be a LinearLayout, or a
        // ClassCastException is thrown. An id missing from the layout leaves its field null
        // instead of failing here.
        return new ActivityCreateGrowthRecordBinding((LinearLayout) root, root.findViewById(R.id.grownRecordSubmitBtn),
                root.findViewById(R.id.growthRecordDateTextView), root.findViewById(R.id.growthRecordDateUpdateBtn),
                root.findViewById(R.id.growthRecordFootEditView), root.findViewById(R.id.growthRecordFootLayout),
                root.findViewById(R.id.growthRecordHeadEditView), root.findViewById(R.id.growthRecordHeadLayout),
                root.findViewById(R.id.growthRecordHeightEditView), root.findViewById(R.id.growthRecordHeightLayout),
                root.findViewById(R.id.growthRecordWeightEditView), root.findViewById(R.id.growthRecordWeightLayout),
                root.findViewById(R.id.toolbarView));
    }
}
