/*
 * Holds a timestamp and a list of discarded events, and converts them to and from JSON. serialize
 * writes the timestamp, then the list, then any extra keys kept from an earlier read. The
 * deserializer reads keys until the next token is not a name. It sends known keys to their fields
 * and collects every other key into the unknown map. It rejects input that lacks a timestamp or
 * whose event list is empty.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class EventBatch implements JsonSerializable {
    public final Date timestamp;

    /**
     * Stays null when no extra keys were read; serialize then writes only the two known fields.
     */
    public Map<String, Object> unknown;

    public final List<DiscardedEvent> discardedEvents;

    public EventBatch(Date timestamp, List<DiscardedEvent> discardedEvents) {
        this.timestamp = timestamp;
        this.discardedEvents = discardedEvents;
    }

    @Override
    public void serialize(JsonObjectWriter conf, Logger3 logger) throws IOException {
        conf.beginObject();
        conf.name("timestamp");
        // The Date is written as the string DateUtils produces, not as a number.
        conf.value(DateUtils.getTimestamp(this.timestamp));
        conf.name("discarded_events");
        conf.value(logger, this.discardedEvents);
        if (this.unknown != null) {
            for (String key : this.unknown.keySet()) {
                // Writing each extra key back keeps it through a read-then-write round trip.
                JsonWriterHelpers.writeUnknownEntry(this.unknown, key, conf, key, logger);
            }
        }
        conf.endObject();
    }

    public static final class EventBatchDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonObjectReader reader, Logger3 logger) throws Exception {
            Date timestamp = null;
            List<DiscardedEvent> discardedEvents = new ArrayList<>();
            Map<String, Object> unknown = null;
            reader.beginObject();
            // A repeated "timestamp" key overwrites the earlier value, while repeated
            // "discarded_events" lists are appended to one another.
            while (reader.peek() == JsonToken.NAME) {
                String nextName = reader.nextName();
                switch (nextName) {
                    case "timestamp":
                        timestamp = reader.nextDateOrNull(logger);
                        break;
                    case "discarded_events":
                        discardedEvents.addAll(reader.nextListOrNull(logger, new DiscardedEvent.Deserializer()));
                        break;
                    default:
                        // The map is created only when the first unknown key appears, so plain
                        // input leaves it null.
                        if (unknown == null) {
                            unknown = new HashMap<>();
                        }
                        reader.nextUnknown(logger, unknown, nextName);
                        break;
                }
            }
            reader.endObject();
            if (timestamp == null) {
                throw missingFieldError("timestamp", logger);
            }
            // An absent list and an empty one are rejected in the same way.
            if (discardedEvents.isEmpty()) {
                throw missingFieldError("discarded_events", logger);
            }
            EventBatch eventBatch = new EventBatch(timestamp, discardedEvents);
            eventBatch.unknown = unknown;
            return eventBatch;
        }

        /**
         * Builds and logs the error at ERROR level, then returns it instead of throwing, so
         * callers write "throw missingFieldError(...)". For "timestamp" the message is: Missing
         * required field "timestamp".
         */
        public final Exception missingFieldError(String expected, Logger3 logger) {
            String message = StringFormat.concat("Missing required field \"", expected, "\"");
            Exception exception = new IllegalStateException(message);
            logger.log(LogLevel.ERROR, message, exception);
            return exception;
        }
    }
}
