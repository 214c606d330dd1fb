/*
 * Container node holding child ConstraintContainer objects; it handles accept itself before
 * forwarding it to each child in list order, and reset clears the children before the base reset.
 */
package unnamed;

import java.util.ArrayList;

public class ContainerWidget extends ConstraintContainer {
    @Override
    public void accept(MediaSelectorBinding binding) {
        super.accept(binding);
        // The size is read once, so children appended during the loop are not visited.
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintContainer widget = children.get(i);
            widget.accept(binding);
        }
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    /**
     * Walks nested ContainerWidget children depth-first; at each level it does no work besides
     * this recursion.
     */
    public void findAnchor() {
        ArrayList<ConstraintContainer> children = this.children;
        if (children == null) return;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintContainer widget = this.children.get(i);
            if (widget instanceof ContainerWidget) {
                ContainerWidget panel = (ContainerWidget) widget;
                panel.findAnchor();
            }
        }
    }

    public ArrayList<ConstraintContainer> children = new ArrayList<>();

}
