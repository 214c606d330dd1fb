/*
 * Plain mutable record for one layout entry, with no behaviour of its own. The constructor sets
 * only owner, index and enabled. Every other field keeps its Java default of null, 0 or false
 * until assigned, and weight starts at 0.
 */
package unnamed;

import java.util.ArrayList;

public class LayoutNode {
    public int index;
    public float weight = 0;
    public int spanCount;
    public boolean wrapContent;
    public boolean fillParent;
    public ConstraintContainer owner;
    public ConstraintContainer start;
    public ConstraintContainer end;
    public ConstraintContainer top;
    public ConstraintContainer bottom;
    public ConstraintContainer left;
    public ConstraintContainer right;
    public ArrayList<ConstraintContainer> children;
    public int leftPadding;
    public int rightPadding;
    public boolean visible;
    public int firstIndex;
    public int lastIndex;
    public boolean enabled = false;
    public boolean flexible;
    public LayoutNode(ConstraintContainer owner, int index, boolean enabled) {
        this.owner = owner;
        this.index = index;
        this.enabled = enabled;
    }
}
