/*
 * Sorts constraint widgets into groups per orientation. resolveWidget puts a widget into the group
 * its id already names for that orientation, folding the passed group into it, or else into a
 * child's group or a new group. When the widget is newly added, it records the group id and passes
 * the group on to the widget's anchors and dimension. findGroupById looks a group up by id, and
 * needsSecondPass tests two behaviour/state pairs.
 */
package unnamed;

import java.util.ArrayList;

public class WidgetSolver {
    /**
     * 把控件加入对应方向的group，并沿着控件的约束继续处理。
     *
     * @param constraintContainer constraintContainer
     * @param orientation         0：水平布局；1：垂直布局
     * @param groups              存放各个group
     * @param groupItem           group
     * @return 控件所在的group
     */
    public static WidgetGroup resolveWidget(ConstraintContainer constraintContainer, int orientation, ArrayList<WidgetGroup> groups, WidgetGroup groupItem) {
        int groupId;
        if (orientation == 0) {
            groupId = constraintContainer.horizontalGroupId;
        } else {
            groupId = constraintContainer.verticalGroupId;
        }
        // The widget already has a group on this axis other than groupItem, so that group is
        // looked up and groupItem is folded into it.
        if (groupId != -1 && (groupItem == null || groupId != groupItem.id)) {
            for (int i5 = 0; i5 < groups.size(); i5++) {
                WidgetGroup group3 = groups.get(i5);
                if (group3.id == groupId) {
                    if (groupItem != null) {
                        // If no group in the list has groupId, groupItem is kept unchanged.
                        groupItem.moveWidgetsTo(orientation, group3);
                        // group 重新定向完成，把之前的 group 移除
                        groups.remove(groupItem);
                    }
                    groupItem = group3;
                    break;
                }
            }
        } else if (groupId != -1) {
            // The widget is already in groupItem, so it returns without following the anchors and
            // the widget is not processed twice.
            return groupItem;
        }
        // With no group yet, the first child of a WidgetContainer that has an id on this axis
        // supplies the group; otherwise a new group is created.
        if (groupItem == null) {
            int childGroupId;
            if (constraintContainer instanceof WidgetContainer) {
                WidgetContainer widgetContainer = (WidgetContainer) constraintContainer;
                int i3 = 0;
                while (true) {
                    if (i3 >= widgetContainer.widgetCount) {
                        childGroupId = -1;
                        break;
                    }
                    ConstraintContainer constraintContainer1 = widgetContainer.widgets[i3];
                    // Only the id for the current orientation counts; a child without one moves
                    // the search on to the next child.
                    if (orientation == 0) {
                        childGroupId = constraintContainer1.horizontalGroupId;
                        if (childGroupId != -1) {
                            break;
                        }
                    }
                    if (orientation == 1) {
                        childGroupId = constraintContainer1.verticalGroupId;
                        if (childGroupId != -1) {
                            break;
                        }
                    }
                    i3++;
                }
            } else {
                childGroupId = -1;
            }
            if (-1 != childGroupId) {
                for (int i = 0; i < groups.size(); i++) {
                    WidgetGroup group2 = groups.get(i);
                    if (group2.id == childGroupId) {
                        groupItem = group2;
                        break;
                    }
                }
            }
            if (groupItem == null) {
                groupItem = new WidgetGroup(orientation);
            }
            groups.add(groupItem);
        }
        // Anchors and dimension are followed only when addWidget returns true; otherwise the group
        // is returned as it is.
        if (groupItem.addWidget(constraintContainer)) {
            if (constraintContainer instanceof Guideline) {
                Guideline guideline = (Guideline) constraintContainer;
                // A guideline's own anchor is resolved on the axis opposite to its orientation: 0
                // gives 1 and 1 gives 0.
                guideline.anchor.resolve((guideline.orientation == 0 ? 1 : 0), groups, groupItem);
            }
            if (orientation == 0) {
                // The id is recorded before the anchors are resolved, so any later resolveWidget
                // call for this widget with the same group stops at the early return.
                constraintContainer.horizontalGroupId = groupItem.id;
                // 递归建立约束链中的其余view（如果当前控件的左右约束存在）
                constraintContainer.horizontalLeft.resolve(orientation, groups, groupItem);
                constraintContainer.horizontalRight.resolve(orientation, groups, groupItem);
            } else {
                constraintContainer.verticalGroupId = groupItem.id;
                // 递归建立约束链中的其余view（如果当前控件的上下约束存在）
                constraintContainer.verticalTop.resolve(orientation, groups, groupItem);
                constraintContainer.verticalBottom.resolve(orientation, groups, groupItem);
                constraintContainer.verticalBaseline.resolve(orientation, groups, groupItem);
            }
            // The dimension is resolved on both axes, after the anchors.
            constraintContainer.dimension.resolve(orientation, groups, groupItem);
        }
        return groupItem;
    }

    /**
     * Linear search that returns the first group with the id, or null.
     */
    public static WidgetGroup findGroupById(ArrayList<WidgetGroup> groups, int id) {
        for (WidgetGroup constraintWidgetGroup : groups) {
            if (id == constraintWidgetGroup.id) {
                return constraintWidgetGroup;
            }
        }
        return null;
    }

    /**
     * True when either axis has behaviour 1 or 2, or behaviour 4 with a state other than 2; for
     * example, width (state 2, behaviour 4) with height behaviour 0 gives false.
     */
    public static boolean needsSecondPass(int widthState, int heightState, int widthBehaviour, int heightBehaviour) {
        if (widthBehaviour == 1 || widthBehaviour == 2 || (widthBehaviour == 4 && widthState != 2)) {
            return true;
        }
        return heightBehaviour == 1 || heightBehaviour == 2 || (heightBehaviour == 4 && heightState != 2);
    }
}
