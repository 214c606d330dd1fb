/*
 * Records the processor count available to the JVM when the class loads.
 */
package unnamed;

public final class CpuInfo {
    public static final int CPU_COUNT;

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
    }
}
