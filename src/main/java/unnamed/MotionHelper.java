/*
 * Constraint helper that also listens for MotionLayout transitions. init reads two boolean
 * attributes, onShow and onHide, from the layout XML. setProgress records a progress value and
 * resolves the helper's referenced ids to views of the parent ConstraintLayout, caching them in
 * views. Both transition callbacks shown here do nothing.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionHelper extends ConstraintHelper implements MotionLayout.TransitionListener {
    public float progress;
    public View[] views;
    public boolean useOnShow;
    public boolean useOnHide;

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            // An attribute that is absent from the XML leaves its field as it was, because the
            // current field value is the default. The TypedArray is recycled after the loop.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleable.MotionHelper);
            int indexCount = obtainStyledAttributes.getIndexCount();
            // Only indices present in the set are visited, so the loop runs once per attribute
            // actually given.
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == Styleable.MotionHelper_onShow) {
                    this.useOnShow = obtainStyledAttributes.getBoolean(index, this.useOnShow);
                } else if (index == Styleable.MotionHelper_onHide) {
                    this.useOnHide = obtainStyledAttributes.getBoolean(index, this.useOnHide);
                }
            }
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    public void setProgress(float f) {
        this.progress = f;
        int count = this.mCount;
        int i = 0;
        if (count > 0) {
            // The parent is cast to ConstraintLayout, so a helper placed in any other parent
            // throws ClassCastException here.
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            View[] viewArr = this.mViews;
            // The array is reallocated only when it is missing or the number of referenced ids has
            // changed, for example from 2 to 3.
            if (viewArr == null || viewArr.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }
            for (int i2 = 0; i2 < this.mCount; i2++) {
                // getViewById gives null for an id that no child of the parent has, so entries can
                // be null.
                int i3 = this.mIds[i2];
                this.mViews[i2] = constraintLayout.getViewById(i3);
            }
            this.views = this.mViews;
            while (i < this.mCount) {
                View view = this.views[i];
                i++;
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            boolean isHelper = viewGroup.getChildAt(i) instanceof MotionHelper;
            i++;
        }
    }

    protected MotionHelper() {
        super(null);
    }
}
