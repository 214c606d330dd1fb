package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TagListTapListener extends GestureDetector.SimpleOnGestureListener {
    public final View $this_setupEditor;

    public TagListTapListener(View view) {
        this.$this_setupEditor = view;
    }

    /**
     * The layout is looked up on every tap. The false result is what GestureDetector.onTouchEvent
     * then reports for this tap.
     */
    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        ((ConstraintLayout) this.$this_setupEditor.findViewById(ViewIds2.tagListLayout)).performClick();
        return false;
    }
}
