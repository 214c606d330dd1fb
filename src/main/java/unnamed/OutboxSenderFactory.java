/*
 * Builds the outbox cache-write task for a hub and its options, using the directory from the path
 * provider. It returns null when no usable path exists.
 */
package unnamed;

import java.io.File;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class OutboxSenderFactory implements EventCache.SenderFactory {
    public final EventCache.OutboxPathProvider outboxPathProvider;

    public OutboxSenderFactory(EventCache.OutboxPathProvider outboxPathProvider) {
        this.outboxPathProvider = outboxPathProvider;
    }

    @Override
    public EventCache.Task create(
        SentryHub hub,
        EventLoggerHolder options
    ) {
        final String outboxPath = outboxPathProvider.getOutboxPath();

        // The null check runs first so that PathValidator never sees a null path. On failure the
        // error is logged at ERROR level and null is returned, so callers must handle a null task.
        if (outboxPath == null || !isValid(outboxPath, options.getLogger())) {
            options.getLogger().debug(SentryLevel.ERROR, "No outbox dir path is defined in options.");
            return null;
        }

        // The same outbox path is passed both as a string and as a File. The envelope sender takes
        // its reader, serializer, logger and flush timeout from the options.
        return new CacheWriteTask(
            options.getLogger(),
            outboxPath,
            new EnvelopeSender(
                hub,
                options.getEnvelopeReader(),
                options.getSerializer(),
                options.getLogger(),
                options.getFlushTimeoutMillis()),
            new File(outboxPath));
    }

    @Override
    public boolean isValid(String path, Logger3 logger) {
        return PathValidator.isValid(this, path, logger);
    }
}
