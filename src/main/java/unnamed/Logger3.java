/*
 * Logging contract with a level check plus error, debug and warning calls; error and debug take a
 * format string with arguments.
 */
package unnamed;

public interface Logger3 {
    boolean isLoggable(LogLevel level);

    void error(LogLevel level, Throwable th, String str, Object... objArr);

    void debug(LogLevel level, String str, Object... objArr);

    void warn(LogLevel level, String message, Throwable th);
}
