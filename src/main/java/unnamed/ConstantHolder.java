/*
 * Holds a DEFAULT int constant of 0 and a callback interface that takes one int value.
 */
package unnamed;

public class ConstantHolder extends ConstantBase {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    public interface IndexListener {
        void onValue(int value);
    }
}
