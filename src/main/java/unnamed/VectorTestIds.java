/*
 * Holds one integer resource id, assigned in a static initializer.
 */
package unnamed;

/**
 * 矢量图标测试
 */
public final class VectorTestIds {
    public static final int abc_vector_test;

    static {
        abc_vector_test = 2131230804;
    }
}
