/*
 * Holds one integer resource identifier under the androidx_startup name.
 */
package unnamed;

public final class AndroidxStartupIds {
    public static final int androidx_startup = 2131820608;
}
