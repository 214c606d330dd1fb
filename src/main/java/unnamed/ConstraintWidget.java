/*
 * Per-axis layout state for one Widget: a left and a right anchor plus a resolution dimension. The
 * connect methods record each anchor's targets and register it as a dependent of what it reads.
 * Once both referenced anchors are resolved, resolveConnection first infers the size from the
 * dimension behaviours and then positions the two anchors.
 */
package unnamed;

public abstract class ConstraintWidget implements ChangeListener {

  public Widget container;

  public ConstraintAnchor leftAnchor = new ConstraintAnchor(this);

  public ConstraintAnchor rightAnchor = new ConstraintAnchor(this);

  public DimensionAnchor resolutionDimension = new DimensionAnchor(this);

  public int offset = 0;

  public OffsetGraphSolver parent;

  public boolean resolved = false;

  public int verticalDimensionBehaviour;
  public int horizontalDimensionBehaviour;

  public int visibility = 1;

  public ConstraintWidget(Widget container) {
    this.container = container;
  }

  // define where two horizontal/vertical anchors are connected
  public final void connectWithMargin(ConstraintAnchor anchor, ConstraintAnchor targetAnchor, int goneMargin) {
    anchor.targets.add(targetAnchor);
    anchor.margin = goneMargin;

    targetAnchor.dependents.add(anchor); // add dependent
  }

  // define where two horizontal/vertical anchors are connected
  public final void connectWithDimension(ConstraintAnchor anchor, ConstraintAnchor targetAnchor, int margin, DimensionAnchor dimension) {
    // The anchor depends on both the target anchor and this axis's resolution dimension, and it is
    // registered as a dependent of the target and of the passed dimension.
    anchor.targets.add(targetAnchor);
    anchor.targets.add(this.resolutionDimension);
    anchor.goneMargin = margin;
    anchor.dimension = dimension;

    targetAnchor.dependents.add(anchor); // add dependent
    dimension.dependents.add(anchor); // add dependent
  }

  public final int clampDimension(int minEdge, int maxEdge) {
    int max;
    // maxEdge selects the axis: 0 uses the container's width bounds and anything else its height
    // bounds. The value is raised to the minimum, then capped only by a positive maximum. With
    // minWidth 50 and maxWidth 200, 30 becomes 50 and 300 becomes 200; maxWidth 0 leaves 300 as
    // is.
    if (maxEdge == 0) {
      max = Math.max(container.minWidth, minEdge);
      if (container.maxWidth > 0) {
        max = Math.min(container.maxWidth, max);
      }
      if (max != minEdge) {
        minEdge = max;
      }
    } else {
      max = Math.max(container.minHeight, minEdge);
      if (container.maxHeight > 0) {
        max = Math.min(container.maxHeight, max);
      }
      if (max != minEdge) {
        minEdge = max;
      }
    }
    return minEdge;
  }

  // picks the anchor by the ordinal of the target's anchor type
  public final ConstraintAnchor getAnchorFor(ConstraintConnection connection) {
    if (connection.target == null) return null;
    Widget targetWidget = connection.target.owner;
    ConstraintAnchor targetAnchor = null;
    // Ordinals 1 to 5 map to horizontal left, vertical left, horizontal right, vertical right and
    // vertical baseline; any other ordinal returns null.
    switch (connection.target.type.ordinal()) {
      case 1:
        targetAnchor = targetWidget.horizontal.leftAnchor;
        break;
      case 2:
        targetAnchor = targetWidget.vertical.leftAnchor;
        break;
      case 3:
        targetAnchor = targetWidget.horizontal.rightAnchor;
        break;
      case 4:
        targetAnchor = targetWidget.vertical.rightAnchor;
        break;
      case 5:
        targetAnchor = targetWidget.vertical.baselineAnchor;
        break;
    }
    return targetAnchor;
  }

  public final ConstraintAnchor getAnchorForSide(ConstraintConnection connection, int dimension) {
    if (connection.target == null) return null;
    Widget targetWidget = connection.target.owner;
    ConstraintAnchor targetAnchor = null;
    // dimension 0 selects the target's horizontal axis and anything else the vertical one.
    // Ordinals 1 and 2 give its left anchor, 3 and 4 its right, and every other ordinal returns
    // null.
    ConstraintWidget targetDimension = (dimension == 0 ? targetWidget.horizontal : targetWidget.vertical);
    switch (connection.target.type.ordinal()) {
      case 1:
      case 2:
        targetAnchor = targetDimension.leftAnchor;
        break;
      case 3:
      case 4:
        targetAnchor = targetDimension.rightAnchor;
        break;
    }
    return targetAnchor;
  }

  public long getResolvedPosition() {
    // Returns the resolved size of this axis, or 0 while it is unresolved.
    return (resolutionDimension.resolved ? resolutionDimension.resolvedValue : 0);
  }

  public void resolveConnection(ConstraintConnection from, ConstraintConnection to, int dimension) {
    ConstraintAnchor resolvedFrom = getAnchorFor(from);
    ConstraintAnchor resolvedTo = getAnchorFor(to);
    // Nothing happens until both end anchors are resolved. Margins move the ends inward: from at 0
    // with margin 8 and to at 100 with margin 8 give start 8, end 92 and distance 84.
    if (resolvedFrom.resolved && resolvedTo.resolved) {
      int start = resolvedFrom.resolvedValue + from.getMargin();
      int end = resolvedTo.resolvedValue - to.getMargin();
      int distance = end - start;
      int valueFrom = start;
      int valueTo = end + 0;

      // STEP 1: Infer dimensions
      if (!resolutionDimension.resolved && verticalDimensionBehaviour == 3) {
        // Size inference runs only for an unresolved size with vertical behaviour 3, and the
        // horizontal behaviour chooses the rule; values outside 0 to 3 leave the size unresolved.
        switch (horizontalDimensionBehaviour) {
          case 0: {
            this.resolutionDimension.resolve(clampDimension(distance, dimension));
            break;
          }
          case 3: {
            // size follows the other dimension through the widget's ratio
            Widget container = this.container;
            ConstraintWidget horizontal = container.horizontal;
            // The ratio is applied unless all four behaviours of the container's two axes are 3.
            // With ratio 2 and the other axis at 50, dimension 0 gets 100 and dimension 1 gets 25,
            // rounded by adding 0.5 before truncation.
            if (horizontal.verticalDimensionBehaviour != 3 || horizontal.horizontalDimensionBehaviour != 3
                || container.vertical.verticalDimensionBehaviour != 3 || container.vertical.horizontalDimensionBehaviour != 3) {
              DimensionAnchor otherDimension = (dimension == 0 ? container.vertical : horizontal).resolutionDimension;
              if (otherDimension.resolved) {
                float ratio = container.dimensionRatio;
                this.resolutionDimension.resolve(dimension == 1
                    ? (int) (otherDimension.resolvedValue / ratio + 0.5f)
                    : (int) (ratio * otherDimension.resolvedValue + 0.5f));
              }
            }
            break;
          }
          case 2: {
            Widget container = this.container;
            Widget parent = container.parentWidget;
            if (parent != null) {
              DimensionAnchor parentDimension = (dimension == 0 ? parent.horizontal.resolutionDimension : parent.vertical.resolutionDimension);
              if (parentDimension.resolved) {
                float bias = (dimension == 0 ? container.horizontalBias : container.verticalBias);
                // The size is a fraction of the parent's resolved size on this axis: a parent of
                // 400 with bias 0.25 gives 100 before clamping.
                int newDimension = (int) ((parentDimension.resolvedValue * bias) + 0.5f);
                this.resolutionDimension.resolve(clampDimension(newDimension, dimension));
              }
            }

            break;
          }
          case 1: {
            int newSize = clampDimension(resolutionDimension.matchConstraintMax, dimension);
            // The clamped matchConstraintMax is further limited to the available distance.
            this.resolutionDimension.resolve(Math.min(newSize, distance));
            break;
          }
        }
      }


      // STEP 2: Position
      if (resolutionDimension.resolved) {
        if (resolutionDimension.resolvedValue == distance) {
          // size equals distance
          this.leftAnchor.resolve(valueFrom);
          this.rightAnchor.resolve(valueTo);
        } else {
          // we have a size mismatch
          float bias = (dimension == 0 ? this.container.horizontalChainBias : this.container.verticalChainBias);

          // adjusting position based on bias...
          if (resolvedFrom == resolvedTo) {
            // When both connections resolve to the same anchor, its raw value is used for both
            // ends, ignoring margins, and the widget is centred on it with bias 0.5.
            valueFrom = resolvedFrom.resolvedValue;
            valueTo = resolvedTo.resolvedValue;
            bias = 0.5f;
          }
          // Leftover space is split by the bias: start 8, end 92, size 60 and bias 0.5 give free
          // 24, left 20 (12 + 8.5 truncated) and right 80.
          int free = valueTo - valueFrom;
          free -= resolutionDimension.resolvedValue;
          this.leftAnchor.resolve((int) (free * bias + (valueFrom + 0.5f)));
          this.rightAnchor.resolve(leftAnchor.resolvedValue + resolutionDimension.resolvedValue);
        }
      }
    }
  }

  public abstract void resolveHorizontal();

  public abstract void resolveVertical();

  public abstract void applyConstraints();

  public abstract boolean isResolved();

  @Override
  public void onChanged(ChangeListener observable) {

  }
}
