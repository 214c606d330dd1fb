/*
 * Mutable static flags and a timestamp that any caller can read or change.
 */
package unnamed;

public final class AppFlags {
    public static boolean enabled = true;
    public static long lastUpdateTime = 0;
    public static boolean paused = false;
    public static boolean visible = true;
}
