/*
 * Keeps a numbered set of layout widgets grouped along one orientation and can measure the group's
 * extent with a linear solver. Each new group takes its id from the static nextId counter shared
 * by all instances. resolveGroup merges a group into the group named by linkedGroupId and drops
 * empty groups from the caller's list, while measure loads the parent container and every member
 * widget into the solver, solves, and returns the container's solved width or height.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WidgetGroup {
    public static int nextId;
    public int id = -1;
    public ArrayList<ConstraintContainer> mConstrainedGroup;
    // 0: horizontal, 1: vertical, 2: both
    public int mOrientation = 0;

    public int linkedGroupId = -1;

    public WidgetGroup(int orientation){
        mConstrainedGroup = new ArrayList<ConstraintContainer>();
        // Ids start at 0 and rise by one per instance for the life of the process.
        id = nextId++;
        mOrientation = orientation;
    }

    /**
     * Rejects duplicates, so a widget appears at most once; returns whether it was added.
     */
    public boolean addWidget(ConstraintContainer widget){
        if(mConstrainedGroup.contains(widget)){
            return false;
        }
        mConstrainedGroup.add(widget);
        return true;
    }

    public void resolveGroup(ArrayList<WidgetGroup> mWidgetGroups){
        int count = mConstrainedGroup.size();
        // look if we are linked to other widget groups...
        if(linkedGroupId != -1 && count > 0){
            // Every group in the list with the linked id receives this group's widgets, under this
            // group's own orientation.
            for(int j = 0; j < mWidgetGroups.size(); j++){
                WidgetGroup group = mWidgetGroups.get(j);
                if(linkedGroupId == group.id){
                    moveWidgetsTo(mOrientation, group);
                }
            }
        }
        // clean up empty id..
        if(count == 0){
            mWidgetGroups.remove(this);
        }
    }

    public int measure(LinearSystem system, int orientation){
        int count = mConstrainedGroup.size();
        // An empty group measures 0 and leaves the solver and mMeasures untouched.
        if(count == 0){
            return 0;
        }
        // Force the linear equations to solve with the current widgets.
        ArrayList<ConstraintContainer> widgets = mConstrainedGroup;
        // The first widget's parent stands for the whole group and must be a
        // ConstraintWidgetContainer, or the cast throws.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) widgets.get(0).mParent;
        // Reset first so equations from an earlier pass do not mix with this group's.
        system.reset();

        container.addToSolver(system, false);

        for (int i = 0; i < widgets.size(); i++){
            ConstraintContainer widget = widgets.get(i);
            widget.addToSolver(system, false);
        }

        // apply the chains of the measured orientation
        if(orientation == 0){
            if(container.mHorizontalChainsSize > 0){
                ChainHelper.applyChain(container, system, widgets, 0);
            }
        }

        if(orientation == 1){
            if(container.mVerticalChainsSize > 0){
                ChainHelper.applyChain(container, system, widgets, 1);
            }
        }
        // A solver failure is printed and swallowed, and measuring continues with the solver's
        // current values.
        try{
            system.minimize();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Create the potential measures
        mMeasures = new ArrayList<>();
        for(int i = 0; i < widgets.size(); i++){
            ConstraintContainer widget = widgets.get(i);
            Measure measure = new Measure(widget, system, orientation);
            mMeasures.add(measure);
        }
        int min, max;
        if(orientation == 0){
            min = system.getValue(container.mLeft);
            max = system.getValue(container.mRight);
            system.reset();
        } else {
            min = system.getValue(container.mTop);
            max = system.getValue(container.mBottom);
            system.reset();
        }
        // E.g. a solved left of 10 and right of 250 yields 240.
        return max - min;
    }

    public ArrayList<Measure> mMeasures = null;

    public class Measure {

        public Measure(ConstraintContainer widget, LinearSystem system, int orientation) {
            // the solved anchor values are only read, not kept
            new WeakReference<ConstraintContainer>(widget);
            system.getValue(widget.mLeft);
            system.getValue(widget.mTop);
            system.getValue(widget.mRight);
            system.getValue(widget.mBottom);
            system.getValue(widget.mBaseline);
        }
    }

    /**
     * Widgets are copied, not moved: they stay in this group's list too. Orientation 0 points each
     * widget's horizontalGroup at the target, any other value its verticalGroup.
     */
    public void moveWidgetsTo(int orientation, WidgetGroup group){
        int centerCount = mConstrainedGroup.size();
        for(int i = 0; i < centerCount; i++){
            ConstraintContainer widget = mConstrainedGroup.get(i);
            group.addWidget(widget);
            if(orientation == 0){
                widget.horizontalGroup = group.id;
            } else {
                widget.verticalGroup = group.id;
            }
        }
        linkedGroupId = group.id;
    }

    @Override
    public String toString() {
        String representation = mOrientation == 0 ? "Horizontal" :
                (mOrientation == 1 ? "Vertical" :
                        (mOrientation == 2 ? "Both" : "Unknown"));
        representation += " [" + id + "] <";
        for(ConstraintContainer widget: mConstrainedGroup){
            representation += " " + widget.mDebugName;
        }
        representation += " >";
        return  representation;
    }
}
