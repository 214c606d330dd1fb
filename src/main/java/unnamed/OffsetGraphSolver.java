/*
 * Finds extreme offsets over a graph of layout nodes, each owned by a LayoutRun. computeMinOffset
 * and computeMaxOffset recurse through a node's LayoutNode dependencies, adding each dependency's
 * margin to the offset. At the far end of the node's own run, they also cross to the opposite end
 * using the run's dimension. The constructor stores the parent run and increments a static counter
 * shared by all instances.
 */
package unnamed;

import java.util.ArrayList;

public class OffsetGraphSolver {

    public LayoutRun parentNode = null;

    public ArrayList<LayoutRun> children = new ArrayList<>();

    public static int instanceCount = 0;

    public OffsetGraphSolver(LayoutRun widget, int arrayLength) {
        instanceCount++;
        this.parentNode = widget;
    }

    // Walks the dependency graph from the node and returns the smallest offset reached
    public final long computeMinOffset(LayoutNode root, long offset) {
        long min;
        LayoutRun target = root.run;

        // A helper run stops the walk, so the result is just the incoming offset.
        if (target instanceof HelperRun) {
            return offset;
        }

        min = offset;
        int num = root.dependencies.size();
        for (int i = 0; i < num; i++) {
            NodeDependency dependency = root.dependencies.get(i);
            if (dependency instanceof LayoutNode) {
                LayoutNode node = (LayoutNode) dependency;
                // Dependencies on the same run are skipped; the opposite end of this run is
                // reached only through the dimension step below.
                if (node.run != target) {
                    min = Math.min(min, this.computeMinOffset(node, node.margin + offset));
                }
            }
        }

        // Example: an end node reached with offset 100 on a run of dimension 30 puts the start at
        // 70. The start's dependencies are searched from 70, and 70 minus the start margin is also
        // a candidate.
        if (root == target.endNode) {
            var e = offset - target.getDimension();
            min = Math.min(min, this.computeMinOffset(target.startNode, e));
            min = Math.min(min, e - target.startNode.margin);
        }

        return min;
    }

    // Walks the dependency graph from the node and returns the largest offset reached
    public final long computeMaxOffset(LayoutNode root, long offset) {
        long max;
        LayoutRun target = root.run;

        if (target instanceof HelperRun) {
            return offset;
        }

        max = offset;
        int num = root.dependencies.size();
        for (int i = 0; i < num; i++) {
            NodeDependency dependency = root.dependencies.get(i);
            if (dependency instanceof LayoutNode) {
                LayoutNode node = (LayoutNode) dependency;
                if (node.run != target) {
                    max = Math.max(max, computeMaxOffset(node, node.margin + offset));
                }
            }
        }

        // Mirror of the minimum case: from a start node at 100 with dimension 30, the end lies at
        // 130, and 130 minus the end margin is also a candidate.
        if (root == target.startNode) {
            var e = offset + target.getDimension();
            max = Math.max(max, computeMaxOffset(target.endNode, e));
            max = Math.max(max, e - target.endNode.margin);
        }

        return max;
    }
}
