/*
 * Logger wrapper that passes error, debug and warn calls to a delegate only when isLoggable
 * accepts the level. With a null delegate, every call is dropped. isLoggable reads the config on
 * every call, so a change to its debug flag or diagnostic level takes effect on the next message.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class LevelFilteredLogger implements Logger3 {

    public final EventLoggerHolder config;
    public final Logger3 delegate;

    public LevelFilteredLogger(EventLoggerHolder config, Logger3 delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public void error(LogLevel level, Throwable throwable, String message, Object... args) {
        // The null check comes before the level test, so a missing delegate never causes a config
        // read here.
        if (delegate != null && isLoggable(level)) {
            delegate.error(level, throwable, message, args);
        }
    }

    @Override
    public void debug(LogLevel level, String message, Object... args) {
        if (delegate != null && isLoggable(level)) {
            delegate.debug(level, message, args);
        }
    }

    @Override
    public boolean isLoggable(LogLevel level) {
        LogLevel diagnosticLevel = config.getDiagnosticLevel();
        if (level == null) {
            return false;
        }
        // A message passes only in debug mode and only when its level's ordinal is at least the
        // configured one. For example, with the diagnostic level at ordinal 2, a level at ordinal
        // 1 is dropped and one at ordinal 3 passes.
        return config.isDebug() && level.ordinal() >= diagnosticLevel.ordinal();
    }

    @Override
    public void warn(LogLevel level, String message, Throwable throwable) {
        if (delegate != null && isLoggable(level)) {
            delegate.warn(level, message, throwable);
        }
    }
}
