package unnamed;

/**
 * A guideline is a zero-thickness line inside its parent. It exposes exactly one anchor, held in
 * anchorList and in every slot of anchorArray.
 */
public class Guideline extends ConstraintContainer {
    public float guidePercent = -1;
    public int guideBegin = -1;
    public int guideEnd = -1;

    /**
     * Orientation 0 uses the top anchor and orientation 1 the left anchor; setOrientation keeps
     * this pairing.
     */
    public ConstraintConnection anchor = TOP_ANCHOR;
    public int orientation = 0;
    public boolean needsUpdate;

    public Guideline() {
        anchorList.clear();
        anchorList.add(anchor);
        // Every slot points at the same anchor, so a lookup by any side index reaches the single
        // guideline anchor.
        for (int i = 0, anchorsLength = anchorArray.length; i < anchorsLength; i++) {
            anchorArray[i] = anchor;
        }
    }

    @Override
    public boolean isMeasureRequired() {
        return needsUpdate;
    }

    @Override
    public boolean isLayoutRequired() {
        return needsUpdate;
    }

    /**
     * Marks the guideline dirty so the next addToSystem pins it to this value instead of begin,
     * end or percent.
     */
    public void setPosition(int position) {
        anchor.value = position;
        anchor.valueSet = true;
        needsUpdate = true;
    }

    public void setOrientation(int orientation) {
        // An unchanged orientation returns early, so the current anchor and any value set on it
        // are kept.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchorList.clear();
        if (this.orientation == 1) {
            anchor = LEFT_ANCHOR;
        } else {
            anchor = TOP_ANCHOR;
        }
        anchorList.add(anchor);
        for (int i = 0, anchorsLength = anchorArray.length; i < anchorsLength; i++) {
            anchorArray[i] = anchor;
        }
    }

    @Override
    public void applyToSystem(LinearSystem system, boolean optimize) {
        // Without a parent there is nothing to span, so the frame is left as it was.
        if (parent == null) {
            return;
        }
        int anchorValue = system.getAnchorValue(anchor);
        // Orientation 1 places the line at x = solved anchor value with zero width; orientation 0
        // places it at y with zero height.
        if (orientation == 1) {
            offsetX = anchorValue;
            offsetY = 0;
            setHeight(parent.getHeight());
            setWidth(0);
        } else {
            offsetX = 0;
            offsetY = anchorValue;
            setWidth(parent.getWidth());
            setHeight(0);
        }
    }

    @Override
    public void addToSystem(LinearSystem system, boolean optimize) {
        // Without a parent no equations are added.
        ConstraintContainer parentContainer = (WidgetContainer) this.parent;
        if (parentContainer == null) {
            return;
        }
        ConstraintConnection left = parentContainer.getAnchor(ConstraintConnection.Side.LEFT);
        ConstraintConnection right = parentContainer.getAnchor(ConstraintConnection.Side.RIGHT);
        // we check the parent's dimension behaviour on this axis
        boolean measured = parent != null && parent.dimensionBehaviors[0] == 2;
        if (orientation == 0) {
            // with orientation 0, we look for top and bottom
            left = parentContainer.getAnchor(ConstraintConnection.Side.TOP);
            right = parentContainer.getAnchor(ConstraintConnection.Side.BOTTOM);
            measured = parent != null && parent.dimensionBehaviors[1] == 2;
        }

        // A pinned position takes priority over begin, end and percent. needsUpdate is cleared
        // here, so later passes fall back to those.
        if (needsUpdate && anchor.valueSet) {
            // if we need an update and have a value set already, we just
            // create the variable and add an equality
            SolverVariable guidelineVariable = system.createVariable(anchor);
            system.addEquality(guidelineVariable, anchor.getValue());
            if (guideBegin != -1) {
                if (measured) {
                    // if measured, we create a parent anchor relation
                    SolverVariable parentAnchor = system.createVariable(right);
                    system.addRelation(parentAnchor, guidelineVariable, 0, 5);
                }
            } else if (guideEnd != -1) {
                if (measured) {
                    // if measured, we create a parent anchor relation
                    // similar to start anchor
                    SolverVariable parentAnchor = system.createVariable(right);
                    SolverVariable begin = system.createVariable(left);
                    system.addRelation(guidelineVariable, begin, 0, 5);
                    system.addRelation(parentAnchor, guidelineVariable, 0, 5);
                }
            }
            needsUpdate = false;
            return;
        }
        // Only one of guideBegin, guideEnd and guidePercent applies, checked in that order; -1
        // means unset.
        if (guideBegin != -1) {
            // we check here if we have a start anchor, and automatically add it
            SolverVariable guidelineVariable = system.createVariable(anchor);
            SolverVariable beginPosition = system.createVariable(left);
            system.addEqualityWithMargin(guidelineVariable, beginPosition, guideBegin, 8);
            if (measured) {
                SolverVariable endPosition = system.createVariable(right);
                system.addRelation(endPosition, guidelineVariable, 0, 5);
            }
        } else if (guideEnd != -1) {
            // we check here if we have an end anchor, and automatically add it
            SolverVariable guidelineVariable = system.createVariable(anchor);
            SolverVariable endPosition = system.createVariable(right);
            // The margin is negated because it is measured back from the end edge: guideEnd 20
            // with the end at 300 puts the guideline at 280.
            system.addEqualityWithMargin(guidelineVariable, endPosition, -guideEnd, 8);
            if (measured) {
                SolverVariable beginPosition = system.createVariable(left);
                system.addRelation(guidelineVariable, beginPosition, 0, 5);
                system.addRelation(endPosition, guidelineVariable, 0, 5);
            }
        } else if (guidePercent != -1) {
            // we check here if we have a percent anchor, and automatically add it
            SolverVariable guidelineVariable = system.createVariable(anchor);
            SolverVariable end = system.createVariable(right);
            float percent = guidePercent;
            // The row holds -guideline + percent * end, so with the row at zero, 0.25 with the end
            // at 400 gives 100. The start edge is not used.
            ConstraintRow row = system.createRow();
            row.variables.addVariable(guidelineVariable, -1);
            row.variables.addVariable(end, percent);
            system.addConstraint(row);
        }
    }

    @Override
    public ConstraintConnection getAnchor(ConstraintConnection.Side side) {
        // Sides 1 and 3 return the anchor only for orientation 1, sides 2 and 4 only for
        // orientation 0; every other side gives null.
        switch (side.ordinal()) {
            case 1:
            case 3:
                if (orientation == 1) {
                    return anchor;
                } else return null;
            case 2:
            case 4:
                if (orientation == 0) {
                    return anchor;
                } else return null;
            default:
                return null;
        }
    }

    @Override
    public boolean canBeDependency() {
        return true;
    }
}
