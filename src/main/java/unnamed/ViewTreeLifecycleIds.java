/*
 * Holds a single int constant, set once in the static initializer.
 */
package unnamed;

public final class ViewTreeLifecycleIds {
    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131363306;
    }
}
