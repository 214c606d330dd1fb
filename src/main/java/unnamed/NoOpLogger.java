/*
 * A logger that discards everything. isLoggable answers false for every level, and all three log
 * overloads do nothing.
 */
package unnamed;

public final class NoOpLogger implements Logger3 {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override // unnamed.Logger3
    public boolean isLoggable(LogLevel level) {
        return false;
    }

    @Override // unnamed.Logger3
    public void log(LogLevel level, String message, Object... args) {

    }

    @Override // unnamed.Logger3
    public void log(LogLevel level, String message, Throwable throwable) {

    }

    @Override // unnamed.Logger3
    public void log(LogLevel level, Throwable throwable, String message, Object... args) {

    }
}
